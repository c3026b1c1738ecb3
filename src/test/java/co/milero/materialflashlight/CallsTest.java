/*
 * Runs the main screen under Robolectric and feeds it phone events in two ways: system phone-state
 * broadcasts through ServiceReceiver, and notifications handed straight to NotificationService.
 * Each event is checked through the torch state and the mode written under key_mode. Local
 * broadcasts and scheduled flash steps run on the paused main looper, so every event is followed
 * by idle().
 */
package co.milero.materialflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.milero.materialflashlight.service.NotificationService;
import co.milero.materialflashlight.service.ServiceReceiver;
import co.milero.materialflashlight.ui.RootActivity;

import data.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

// Calls and notifications reach the main screen as "call" broadcasts.
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private NotificationService listener;

    @Before
    public void openMainScreen() {
        Devices.addFlashCamera();
        Robolectric.buildActivity(RootActivity.class).setup();
        listener = Robolectric.buildService(NotificationService.class).create().get();
    }

    private static void idle() {
        // Runs the main-looper tasks already due without moving the clock, so a flash step due
        // later has not yet run when the assertions look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String savedMode() {
        // Null until some code has saved a mode.
        return PreferenceManager.getDefaultSharedPreferences(app).getString("key_mode", null);
    }

    private void post(String packageName, String channel) {
        Notification notification = new Notification.Builder(app, channel).build();
        // The package name serves as both package and op package, with id 1, uid 0 and post time
        // 0, so only the package and the channel vary between events.
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0,
                notification, Process.myUserHandle(), null, 0));
        idle();
    }

    @Test
    public void ringingCallStartsSosAndItsEndTurnsTheLightOff() {
        // Resets ServiceReceiver's static listener field before the call states are sent.
        ReflectionHelpers.setStaticField(ServiceReceiver.class, "listener", null);
        AppPreferences.putBoolean("key_call", true);
        List<Integer> reported = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported.add(intent.getIntExtra("state", 0));
            }
        }, new IntentFilter("call"));
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // As on a phone, each change of the call state is also broadcast.
        for (int state : new int[] {TelephonyManager.CALL_STATE_IDLE, TelephonyManager.CALL_STATE_RINGING}) {
            shadowOf(telephony).setCallState(state);
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            idle();
        }
        // The idle state reported -1 and changed nothing, while ringing reported 1 and started
        // SOS, whose first step stays lit for 200 ms, longer than idle() lets pass.
        assertTrue(Devices.torchOn());
        assertEquals("MODE_SOS", savedMode());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        assertFalse(Devices.torchOn());
        // Going idle again reports -1 and turns SOS off, which gives the three reports -1, 1 and
        // -1.
        assertEquals("one report for each change", List.of(-1, TelephonyManager.CALL_STATE_RINGING, -1), reported);
    }

    @Test
    public void notificationsStartSosForCallsAndFlashOnceForMessages() {
        // With key_call and key_sms_service unset, AppPreferences reads both as false.
        post("com.android.dialer", "phone_incoming_call");
        post("com.chat", "messages");
        assertFalse("nothing lights with both settings off", Devices.torchOn());

        AppPreferences.putBoolean("key_call", true);
        post("com.android.dialer", "phone_incoming_call");
        assertEquals("MODE_SOS", savedMode());
        assertTrue(Devices.torchOn());
        // A missed-call notification from the dialer ends the SOS that the call notification
        // started.
        post("com.android.dialer", "NC_ID_MISSEDCALL");
        assertFalse(Devices.torchOn());

        AppPreferences.putBoolean("key_sms_service", true);
        // A message from the package "android" lights nothing, while the same channel from another
        // package does.
        post("android", "messages");
        assertFalse(Devices.torchOn());
        post("com.chat", "messages");
        assertTrue(Devices.torchOn());
        assertEquals("MODE_TORCH", savedMode());
        // Moving the clock 50 ms forward is enough for the single flash to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(Devices.torchOn());
    }
}
