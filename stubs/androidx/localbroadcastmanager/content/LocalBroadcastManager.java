// Stand-in for AndroidX's LocalBroadcastManager: in-process broadcasts delivered on the main looper.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager sInstance;

    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> mRegistrations = new ArrayList<>();

    private record Registration(BroadcastReceiver receiver, IntentFilter filter) {
    }

    private LocalBroadcastManager(Context appContext) {
        mAppContext = appContext;
    }

    // One instance per application: its receivers hear only the broadcasts sent within it.
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Replaces the instance when the application context changes, as happens between
        // Robolectric tests, whereas AndroidX keeps the first instance for the life of the
        // process.
        if (sInstance == null || sInstance.mAppContext != app) {
            sInstance = new LocalBroadcastManager(app);
        }
        return sInstance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mRegistrations.add(new Registration(receiver, filter));
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        mRegistrations.removeIf(r -> r.receiver == receiver);
    }

    /**
     * Queues the intent for every receiver whose filter matches it; they get it on a later
     * main-looper turn unless unregistered by then. Returns whether any matched.
     */
    public synchronized boolean sendBroadcast(Intent intent) {
        List<Registration> matched = new ArrayList<>();
        for (Registration r : mRegistrations) {
            if (r.filter.match(mAppContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                matched.add(r);
            }
        }
        if (matched.isEmpty()) {
            return false;
        }
        mHandler.post(() -> {
            for (Registration r : matched) {
                if (isRegistered(r)) {
                    r.receiver.onReceive(mAppContext, intent);
                }
            }
        });
        return true;
    }

    private synchronized boolean isRegistered(Registration r) {
        return mRegistrations.contains(r);
    }
}
