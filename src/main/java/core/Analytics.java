/*
 * Adds writes to the settings store: the chosen module and mode are saved by enum name under the
 * keys that Preferences reads back with valueOf, and the two screen options read as false when
 * unset.
 */
package core;

import android.content.Context;

import modes.LightMode.FlashMode;
import modules.LightModule.ModuleType;

import settings.Preferences;

/**
 * The settings helper of the screens: records the chosen module and mode, and reads the screen
 * options.
 */
public class Analytics extends Preferences {
    public Analytics(Context context) {
        super(context);
    }

    public void setModule(ModuleType module) {
        preferences.edit().putString("key_module", module.name()).apply();
    }

    public void setMode(FlashMode mode) {
        preferences.edit().putString("key_mode", mode.name()).apply();
    }

    public boolean keepScreenOn() {
        return preferences.getBoolean("key_keep_screen_on", false);
    }

    public boolean isAutoTurnOn() {
        return preferences.getBoolean("key_auto_turn_on", false);
    }
}
