/*
 * Supplies AppRouter: each get builds a new router from whatever the preferences, repository and
 * controller providers give at that moment, and passes in the one NavigationHelper it was handed.
 */
package app.di;

import android.content.Context;

import core.AppRouter;
import core.NavigationHelper;
import flash.FlashController;
import light.LightRepository;

import javax.inject.Provider;

import settings.Preferences;

public final class ServiceModule {
	public static Provider<AppRouter> provideAppRouter(final Provider<Context> context, final Provider<Preferences> preferences,
			final NavigationHelper navigationHelper, final Provider<LightRepository> lightRepository,
			final Provider<FlashController> flashController) {
		return () -> new AppRouter(preferences.get(), navigationHelper, lightRepository.get(), flashController.get());
	}
}
