/*
 * Runs as a started service whose action is chosen by the integer "extra_mode" in the start intent
 * that createIntent builds. One mode puts the service in the foreground with an ongoing
 * notification. Another removes that notification and stops the service, and the third asks the
 * injected controller to toggle the light. The notification's tap action restarts this same
 * service in the toggle mode.
 */
package co.milero.materialflashlight.features.foreground;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import co.brains.materialflashlight.R;

import core.AppRouter;

import androidx.core.app.NotificationCompat;

import dagger.android.AndroidInjection;

public class ForegroundService extends Service {
    /**
     * Start intents built here carry the same extra key that onStartCommand reads.
     */
    public static Intent createIntent(Context context, int extra) {
        Intent intent = new Intent(context, ForegroundService.class);
        intent.putExtra("extra_mode", extra);
        return intent;
    }

    AppRouter controller;

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The channel ID must equal the one given to the builder in showNotification. Re-creating an
     * existing channel with the same values does nothing, so this runs on every show.
     */
    private void createChannel() {
        CharSequence name = getString(R.string.channel_name);
        String description = getString(R.string.channel_description);
        final NotificationChannel channel = new NotificationChannel(
                "MaterialFlashLight.Notification.Channel",
                name,
                NotificationManager.IMPORTANCE_DEFAULT);

        channel.setDescription(description);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void showNotification() {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(
                getApplicationContext(),
                "MaterialFlashLight.Notification.Channel");
        // Ongoing notification with icon, time, title and text
        notification.setOngoing(true)
                .setSmallIcon(R.drawable.ic_light_notification)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getString(R.string.notification_tap_to_turn_off))
                .setContentText(getString(R.string.notification_light));

        // Tapping the notification sends mode 2 back to this service
        Intent intent = ForegroundService.createIntent(getApplicationContext(), 2);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for this service with request
        // code 0, and FLAG_IMMUTABLE keeps the mode 2 extra fixed.
        PendingIntent pIntent = PendingIntent.getService(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.setContentIntent(pIntent);

        // From Android 8.0 (O), a notification needs its channel to exist, so the channel is
        // created before startForeground posts the notification with ID 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        startForeground(1, notification.build());
    }

    private void stopForegroundAndSelf() {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service, and nothing is done
        // in that case.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        // 2: turn the light off, 1: show the notification, 0: stop the service
        int mode = intent.getIntExtra("extra_mode", 0);
        if (mode == 2) {
            controller.toggle();
        } else if (mode == 1) {
            showNotification();
        } else if (mode == 0) {
            stopForegroundAndSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
