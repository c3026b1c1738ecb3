package co.milero.materialflashlight.ui;

import core.AppRouter;
import core.Analytics;

public final class LightFragmentInjector {
    /**
     * Assigns fields directly. The field named settings receives the Analytics instance.
     */
    public static void setAppRouter(LightFragment paramLightFragment, AppRouter paramAppRouter)
    {
        paramLightFragment.controller = paramAppRouter;
    }

    public static void setAnalytics(LightFragment paramLightFragment, Analytics paramSettings)
    {
        paramLightFragment.settings = paramSettings;
    }
}
