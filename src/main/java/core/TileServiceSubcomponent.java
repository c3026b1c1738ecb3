/*
 * Declares the dagger.android injector whose inject fills a LightTileService's fields, and the
 * Builder that creates it once given the service.
 */
package core;

import co.milero.materialflashlight.features.LightTileService;

import dagger.android.AndroidInjector;

/**
 * Binds AndroidInjector to LightTileService; the Builder uses the same type argument.
 */
public abstract interface TileServiceSubcomponent extends AndroidInjector<LightTileService>
{
    public abstract class Builder extends AndroidInjector.Builder<LightTileService> {}
}
