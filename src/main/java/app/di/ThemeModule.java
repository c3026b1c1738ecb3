/*
 * Supplies ModeStore; each get makes a new, empty store.
 */
package app.di;

import javax.inject.Provider;

import modes.ModeStore;

public final class ThemeModule {
	public static Provider<ModeStore> provideModeStore() {
		return ModeStore::new;
	}
}
