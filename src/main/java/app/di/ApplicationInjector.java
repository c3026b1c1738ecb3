/*
 * Declares the top injector: inject fills a CoreApplication, tileServiceFactory hands out the tile
 * service's listener, and the Builder is given the Context, then build returns the injector.
 */
package app.di;

import android.content.Context;

import co.milero.materialflashlight.CoreApplication;
import co.milero.materialflashlight.features.LightTileService;

/**
 * The application-level injector: fills CoreApplication's injectors, either plainly or through the
 * tile service factory, which also registers LightTileService.
 */
public interface ApplicationInjector {
    void inject(CoreApplication app);

    LightTileService.ApplicationListener tileServiceFactory();

    interface Builder {
        Builder context(Context context);

        ApplicationInjector build();
    }
}
