/*
 * Supplies Preferences; each get opens a new Preferences over the Context that the provider gives
 * at that moment.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import settings.Preferences;

public final class PreferencesModule {
	public static Provider<Preferences> providePreferences(final Provider<Context> context) {
		return () -> new Preferences(context.get());
	}
}
