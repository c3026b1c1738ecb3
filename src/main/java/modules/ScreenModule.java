/*
 * Turns the screen light on and off by broadcasting a brightness percent of 100 or 0 within the
 * app, and always reports itself supported.
 */
package modules;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The screen as a light: tells LightFragment, through action_screen_module broadcasts, how bright
 * to show.
 */
public class ScreenModule extends LightModule {
    private final Context context;

    public ScreenModule(Context context) {
        this.context = context;
    }

    @Override
    public void turnOn() {
        sendBrightness(100);
    }

    @Override
    public void turnOff() {
        sendBrightness(0);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    private void sendBrightness(int percent) {
        Intent intent = new Intent("action_screen_module").putExtra("extra_brightness_percent", percent);
        // LocalBroadcastManager delivers only to receivers registered in this process, and it does
        // so on the main looper.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
