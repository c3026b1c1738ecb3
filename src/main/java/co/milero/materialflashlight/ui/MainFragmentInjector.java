package co.milero.materialflashlight.ui;

import core.AppRouter;
import core.Analytics;

import flash.FlashController;

import light.LightRepository;

import modes.ModeStore;

public final class MainFragmentInjector {
    /**
     * Field names differ from the types they hold: torch holds the AppRouter, and modeStore
     * (fifth) holds Analytics, not ModeStore.
     */
    public static void setAppRouter(MainFragment paramMainFragment, AppRouter paramTorch)
    {
        paramMainFragment.torch = paramTorch;
    }

    public static void setFlashController(MainFragment paramMainFragment, FlashController paramModeFactory)
    {
        paramMainFragment.modeFactory = paramModeFactory;
    }

    public static void setLightRepository(MainFragment paramMainFragment, LightRepository paramModuleFactory)
    {
        paramMainFragment.moduleFactory = paramModuleFactory;
    }

    /**
     * The ModeStore goes into the field named helper.
     */
    public static void setModeStore(MainFragment paramMainFragment, ModeStore paramHelper)
    {
        paramMainFragment.helper = paramHelper;
    }

    public static void setAnalytics(MainFragment paramMainFragment, Analytics paramModeStore)
    {
        paramMainFragment.modeStore = paramModeStore;
    }
}
