/*
 * Turns AppRouter's on/off changes into intents for ForegroundService, built by its createIntent
 * from the mode number, and reads the Context from the provider on every call.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import co.milero.materialflashlight.features.foreground.ForegroundService;

import javax.inject.Provider;

/**
 * Starts the app's services on behalf of AppRouter.
 */
public class NavigationHelper {
    private final Provider<Context> context;

    private NavigationHelper(Provider<Context> context) {
        this.context = context;
    }

    public static NavigationHelper create(Provider<Context> context) {
        return new NavigationHelper(context);
    }

    // Mode 1 shows the ongoing notification, mode 0 takes it away and stops the service.
    public void startForegroundService(int mode) {
        Context appContext = context.get();
        Intent intent = ForegroundService.createIntent(appContext, mode);
        // On Android 8 and later, startForegroundService obliges the service to call
        // startForeground soon after, and only the request that shows the notification makes that
        // promise; the stop request goes through startService.
        if (mode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }
}
