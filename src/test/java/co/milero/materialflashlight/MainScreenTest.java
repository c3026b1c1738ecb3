/*
 * Exercises the main screen inside RootActivity with a fake flash camera and accelerometer. A
 * torch callback registered before the activity starts stamps each torch change with uptime, and
 * torchPhasesAfterPowerOn turns those stamps into phase lengths so that mode timing can be checked
 * against the fake clock. Tests then work the screen by clicking views, moving the RangeSeekBar
 * bars, calling onModeSelected or sending sensor events, and they check the torch, the mode label,
 * the saved "key_mode" preference, FlashConfig.interval and scheduled alarms.
 */
package co.milero.materialflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.brains.materialflashlight.R;
import co.milero.materialflashlight.features.foreground.ForegroundService;
import co.milero.materialflashlight.ui.MainFragment;
import co.milero.materialflashlight.ui.ModeMenuFragment;
import co.milero.materialflashlight.ui.RootActivity;

import com.jaygoo.widget.RangeSeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import modes.FlashConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

// MainFragment's power button, mode menu, modes, strobe and timer bars, and shake.
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Uptime in ms of each torch change; the callback runs on the main looper, so entries appear
     * only while the looper is idled.
     */
    private final List<Long> torchChanges = new ArrayList<>();
    private SensorManager sensors;
    private ActivityController<RootActivity> controller;
    private RootActivity activity;
    private MainFragment main;

    @Before
    public void openMainScreen() {
        Devices.addFlashCamera();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                // Stamped with uptime, which Robolectric advances only through idle, so the
                // differences between stamps are exact ms.
                torchChanges.add(SystemClock.uptimeMillis());
            }
        }, new Handler(Looper.getMainLooper()));
        controller = Robolectric.buildActivity(RootActivity.class).setup();
        activity = controller.get();
        main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        // As with animations switched off on the device, the button's animation keeps no frames running.
        ValueAnimator.setDurationScale(0);
        // Runs a second of pending main-looper work so each test starts from a settled screen.
        idle(1000);
    }

    private static void idle(long ms) {
        // Advances the fake clock by ms and runs every task due in that time, including the
        // strobe's timed torch changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String label() {
        // The cardSos view holds the name of the current mode, whatever the mode is.
        return ((TextView) view(R.id.cardSos)).getText().toString();
    }

    /**
     * Null until a mode has been saved.
     */
    private String savedMode() {
        return PreferenceManager.getDefaultSharedPreferences(app).getString("key_mode", null);
    }

    // Turns the light on with the power button and gives how long, in ms, each torch phase lasted.
    private List<Long> torchPhasesAfterPowerOn(long ms) {
        // Cleared first so only changes caused by this power-on are measured.
        torchChanges.clear();
        view(R.id.imgPower).performClick();
        idle(ms);
        List<Long> phases = new ArrayList<>();
        // k changes give k-1 phases; for example stamps 0, 300, 600 give [300, 300].
        for (int i = 1; i < torchChanges.size(); i++) {
            phases.add(torchChanges.get(i) - torchChanges.get(i - 1));
        }
        return phases;
    }

    @Test
    public void powerButtonTurnsTheTorchOnAndOffWithItsArt() {
        View power = view(R.id.imgPower);
        power.performClick();
        assertTrue(Devices.torchOn());
        assertEquals(R.drawable.ic_btn_on, shadowOf(power.getBackground()).getCreatedFromResId());
        // The button stays disabled after a click until 700 ms of looper time have run.
        assertFalse(power.isEnabled());
        assertEquals(ForegroundService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        idle(700);
        assertTrue(power.isEnabled());

        power.performClick();
        assertFalse(Devices.torchOn());
        assertEquals(R.drawable.ic_btn_off, shadowOf(power.getBackground()).getCreatedFromResId());
    }

    @Test
    public void modeMenuPicksAModeAndItsCloseButtonClosesIt() {
        view(R.id.layoutMode).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup rows = menu.findViewById(R.id.recModes);
        // Rows are in onModeSelected order: 0 TORCH, 1 SOS, 2 Interval Strobe, 3 the music strobe;
        // the check mark starts on TORCH.
        assertEquals(4, rows.getChildCount());
        assertEquals("Interval Strobe", ((TextView) rows.getChildAt(2).findViewById(R.id.txtMode)).getText());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.imgCheck).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.imgCheck).getVisibility());

        // Picking a row closes the menu, renames the mode card and saves the mode's name.
        rows.getChildAt(1).performClick();
        assertFalse(menu.isShowing());
        assertEquals("SOS", label());
        assertEquals("MODE_SOS", savedMode());

        view(R.id.layoutMode).performClick();
        menu = ShadowDialog.getLatestDialog();
        ViewGroup marked = menu.findViewById(R.id.recModes);
        // Reopening marks the saved mode, and closing with the button changes nothing.
        assertEquals(View.VISIBLE, marked.getChildAt(1).findViewById(R.id.imgCheck).getVisibility());
        menu.findViewById(R.id.btnClose).performClick();
        assertFalse(menu.isShowing());
        assertEquals("MODE_SOS", savedMode());

        // As the system recreates it, with its no-argument constructor
        new ModeMenuFragment().show(activity.getSupportFragmentManager(), "mode");
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.recModes)).getChildAt(0).performClick();
        // A fragment built without arguments still reaches the main screen when a row is picked.
        assertEquals("TORCH", label());
    }

    @Test
    public void torchStaysOnAndSosFlashesItsPattern() {
        // Torch mode switches once and never again, so ten seconds give one change and no phases.
        assertEquals(List.of(), torchPhasesAfterPowerOn(10_000));
        assertTrue(Devices.torchOn());
        view(R.id.imgPower).performClick();

        main.onModeSelected(1);
        // Morse in 200 ms units, on and off in turn: S (three short), O (three long), S, a pause of seven.
        List<Long> sos = List.of(200L, 200L, 200L, 200L, 200L, 600L, 600L, 200L, 600L, 200L, 600L, 600L,
                200L, 200L, 200L, 200L, 200L, 1400L);
        // The 18 phases add up to 6800 ms, one full cycle, so the idle covers exactly 19 torch
        // changes.
        assertEquals(sos, torchPhasesAfterPowerOn(6800));
    }

    @Test
    public void intervalStrobeFlashesAtTheConfiguredInterval() {
        FlashConfig.interval = 300;
        main.onModeSelected(2);
        // On at power-on, then a change every 300 ms for 1200 ms: five changes, four 300 ms
        // phases.
        assertEquals(List.of(300L, 300L, 300L, 300L), torchPhasesAfterPowerOn(1200));
    }

    @Test
    public void musicStrobeFollowsTheMicrophonesLoudness() {
        short[] level = {0};
        // The fake microphone fills every read with level[0], so the test sets the loudness by
        // changing one value.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean isBlocking) {
                Arrays.fill(buffer, offset, offset + size, level[0]);
                return size;
            }
        });
        main.onModeSelected(3);
        view(R.id.imgPower).performClick();
        // Silence keeps the torch off; 20000 turns it on within 50 ms and 500 turns it off again.
        idle(60);
        assertFalse(Devices.torchOn());
        level[0] = 20000;
        idle(50);
        assertTrue(Devices.torchOn());
        level[0] = 500;
        idle(50);
        assertFalse(Devices.torchOn());
    }

    @Test
    public void strobeBarSetsTheIntervalAndStrobesAndZeroTurnsOffToTorch() {
        RangeSeekBar strobe = (RangeSeekBar) view(R.id.seekStrobe);
        int[] intervals = {3500, 1500, 500, 100};
        // Stops 25, 50, 75 and 100 give intervals of 3500, 1500, 500 and 100 ms.
        for (int stop = 1; stop <= 4; stop++) {
            strobe.setProgress(stop * 25, 0);
            assertEquals(intervals[stop - 1], FlashConfig.interval);
        }
        torchChanges.clear();
        // Moving the bar off zero also switches to interval strobe and saves that mode.
        strobe.setProgress(25, 0);
        assertEquals("MODE_INTERVAL_STROBE", savedMode());
        idle(7000);
        int changes = torchChanges.size();
        // Over 7000 ms at 3500 ms each, the last three changes span two full phases: 7000 ms
        // overall and 3500 ms for the last.
        assertEquals(7000L, torchChanges.get(changes - 1) - torchChanges.get(changes - 3));
        assertEquals(3500L, torchChanges.get(changes - 1) - torchChanges.get(changes - 2));

        // Position 0 stops the strobe, leaves the torch off and returns to torch mode.
        strobe.setProgress(0, 0);
        assertFalse(Devices.torchOn());
        assertEquals("TORCH", label());
        assertEquals("MODE_TORCH", savedMode());
    }

    @Test
    public void timerBarTurnsTheLightOffWhenItsAlarmComes() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        RangeSeekBar timer = (RangeSeekBar) view(R.id.seekTimer);
        timer.setProgress(50, 0);
        // The timer only schedules an alarm while the light is on.
        assertNull("nothing is timed while the light is off", shadowOf(alarms).peekNextScheduledAlarm());

        view(R.id.imgPower).performClick();
        int[] positions = {50, 75, 100};
        int[] seconds = {60, 180, 300};
        ScheduledAlarm alarm = null;
        for (int i = 0; i < positions.length; i++) {
            timer.setProgress(positions[i], 0);
            // getNextScheduledAlarm removes the alarm it returns, so each pass sees the one set by
            // that move; for example 75 schedules now + 180000 ms.
            alarm = shadowOf(alarms).getNextScheduledAlarm();
            assertEquals(SystemClock.elapsedRealtime() + seconds[i] * 1000L, alarm.triggerAtTime);
        }

        ((RangeSeekBar) view(R.id.seekStrobe)).setProgress(75, 0);
        // Fires the last alarm, the 300 s one, straight away instead of waiting for it.
        alarm.operation.send();
        // The alarm's broadcast is handled on the main looper, so a short idle lets it run.
        idle(10);
        assertFalse(Devices.torchOn());
        // Expiry also resets the strobe bar set to 75 just before, and with it
        // FlashConfig.interval.
        assertEquals("the strobe bar is back at 0", 10800, FlashConfig.interval);
        assertEquals("TORCH", label());
        assertNull("no timer is left after it", shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void leavingTheScreenDropsTheShakeListenerAndWaitingTimers() {
        view(R.id.imgPower).performClick();
        ((RangeSeekBar) view(R.id.seekTimer)).setProgress(50, 0);
        // Runs the full teardown so any listener or receiver that the screen drops on leaving is
        // gone by the assertions.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(sensors).hasListener(main));
        // The app holds no receiver for "com.action" after the screen is gone.
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent("com.action")));
    }

    @Test
    public void strongShakeTogglesTheLightOnlyWithTheShakeSetting() throws Exception {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 21 on the z axis counts as a strong shake; 19 does not.
        float[] strong = {0, 0, 21};
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, strong).build());
        // With the shake setting off, even a strong shake leaves the light alone.
        assertFalse(Devices.torchOn());

        // The setting is written straight to the preferences while the screen is running, so the
        // listener must read it when each event arrives.
        data.AppPreferences.putBoolean("key_shake", true);
        Thread.sleep(1001); // the shake cooldown runs on the wall clock
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 19}).build());
        assertFalse("a weak shake does nothing", Devices.torchOn());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, strong).build());
        assertTrue(Devices.torchOn());
    }
}
