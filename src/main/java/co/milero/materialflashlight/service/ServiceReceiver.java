package co.milero.materialflashlight.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ServiceReceiver extends BroadcastReceiver {
        // The one listener of this process; later broadcasts find it registered.
        private static PhoneStateListener listener;

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (listener != null) {
                return;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A listener is registered with the telephony service on the first received broadcast,
            // and it reports each call state change.
            tm.listen(listener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    Intent stateIntent = new Intent("call");
                    // Only ringing passes the real state; idle and off-hook both go out as -1 on
                    // the same "call" action.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        stateIntent.putExtra("state", state);
                    } else {
                        stateIntent.putExtra("state", -1);
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(stateIntent);
                    super.onCallStateChanged(state, incomingNumber);
                }
            }, PhoneStateListener.LISTEN_CALL_STATE);
        }
}
