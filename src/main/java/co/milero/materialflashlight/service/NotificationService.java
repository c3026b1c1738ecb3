/*
 * Watches every posted notification through the notification listener API and turns it into an
 * in-process "call" broadcast. Its "state" extra is a PhoneState value chosen from the
 * notification's channel ID. Notifications from the three excluded package names send nothing, and
 * any other channel reports IDLE.
 */
package co.milero.materialflashlight.service;

import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import data.PhoneState;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NotificationService extends NotificationListenerService {

    Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The action "call" is the same one ServiceReceiver's phone listener sends, so a single
        // IntentFilter matches broadcasts from both sources.
        Intent intent = new Intent("call");
        if (sbn.getPackageName().equals("android")
                || sbn.getPackageName().equals("maintenance-v2")
                || sbn.getPackageName().equals("developer")) {
            return;
        }

        if (sbn.getNotification().getChannelId().equals("phone_incoming_call")
                || sbn.getNotification().getChannelId().equals("phone_ongoing_call")) {
            intent.putExtra("state", PhoneState.IN_CALL);
        } else if (sbn.getNotification().getChannelId().equals("NC_ID_MISSEDCALL")) {
            intent.putExtra("state", PhoneState.MISSED_CALL);
        } else {
            intent.putExtra("state", PhoneState.IDLE);
        }
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removal only writes a log line and sends no broadcast.
        Log.d("TESTTAG", "Notification Removed");
    }
}
