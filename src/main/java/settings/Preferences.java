/*
 * Reads the module and mode by enum name and falls back to the camera flashlight and the torch
 * when nothing is stored. valueOf throws IllegalArgumentException for a stored string that names
 * no constant, so writers must store name().
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import modes.LightMode.FlashMode;
import modules.LightModule.ModuleType;

/**
 * The settings store: the light module and mode last chosen, kept in the app's default
 * preferences, where AppPreferences keeps the switches too.
 */
public class Preferences {
    protected final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public ModuleType getModule() {
        return ModuleType.valueOf(preferences.getString("key_module", ModuleType.MODULE_CAMERA_FLASHLIGHT.name()));
    }

    public FlashMode getMode() {
        return FlashMode.valueOf(preferences.getString("key_mode", FlashMode.MODE_TORCH.name()));
    }
}
