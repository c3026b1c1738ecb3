/*
 * Static setters, one per dependency, that write injected collaborators into MainFragment fields.
 * The field names differ from the types: the AppRouter goes into torch, the FlashController into
 * modeFactory and the LightRepository into moduleFactory, while modeStore and analytics match.
 */
package co.milero.materialflashlight.ui;

import core.AppRouter;
import core.Analytics;

import flash.FlashController;

import light.LightRepository;

import modes.ModeStore;

public final class MainFragmentInjector {
    public static void setAppRouter(MainFragment instance, AppRouter torch)
    {
        instance.torch = torch;
    }

    public static void setFlashController(MainFragment instance, FlashController modeFactory)
    {
        instance.modeFactory = modeFactory;
    }

    public static void setLightRepository(MainFragment instance, LightRepository moduleFactory)
    {
        instance.moduleFactory = moduleFactory;
    }

    public static void setModeStore(MainFragment instance, ModeStore modeStore)
    {
        instance.modeStore = modeStore;
    }

    public static void setAnalytics(MainFragment instance, Analytics analytics)
    {
        instance.analytics = analytics;
    }
}
