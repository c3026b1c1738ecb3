/*
 * Supplies LightRepository; each get builds a new repository from the Context that the provider
 * gives at that moment.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import light.LightRepository;

public final class ControllerModule {
	public static Provider<LightRepository> provideLightRepository(final Provider<Context> context) {
		return () -> new LightRepository(context.get());
	}
}
