/*
 * Keeps the switches through static methods over one shared store, and any unset switch reads as
 * false.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's switches (onboarding done, shake, SMS, call), in its default preferences. CoreApplication
 * makes one at start, which opens the store for the static accessors.
 */
public class AppPreferences {
    /**
     * Set by the constructor and replaced by every new instance; the static methods need one
     * instance to have been made before they are called.
     */
    private static SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
