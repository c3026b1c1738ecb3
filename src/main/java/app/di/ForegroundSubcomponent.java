/*
 * Declares the dagger.android injector whose inject fills a ForegroundService's fields, and the
 * builder that creates it once given the service.
 */
package app.di;

import co.milero.materialflashlight.features.foreground.ForegroundService;

import dagger.android.AndroidInjector;

/**
 * Binds AndroidInjector to ForegroundService; the builder uses the same type argument.
 */
public abstract interface ForegroundSubcomponent extends AndroidInjector<ForegroundService>
{
    public abstract class ForegroundSubcomponentBuilder extends AndroidInjector.Builder<ForegroundService> {}
}
