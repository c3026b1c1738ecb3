/*
 * Static setters that each write one injected collaborator into a LightFragment field; the
 * AppRouter lands in the field named controller.
 */
package co.milero.materialflashlight.ui;

import core.AppRouter;
import core.Analytics;

public final class LightFragmentInjector {
    public static void setAppRouter(LightFragment instance, AppRouter controller)
    {
        instance.controller = controller;
    }

    public static void setAnalytics(LightFragment instance, Analytics analytics)
    {
        instance.analytics = analytics;
    }
}
