package co.milero.materialflashlight.ui;

import j0.d_2;

import o4.c_2;

import core.AppRouter;
import core.Analytics;

public final class RootActivityInjector {
    /**
     * Each setter fills one field: moduleRegistry, then viewModel with the AppRouter, then
     * appSettings with Analytics.
     */
    public static void injectFirstDependency(RootActivity paramRootActivity, c_2<d_2> paramModuleRegistry)
    {
        paramRootActivity.moduleRegistry = paramModuleRegistry;
    }

    public static void injectSecondDependency(RootActivity paramRootActivity, AppRouter paramViewModel)
    {
        paramRootActivity.viewModel = paramViewModel;
    }

    public static void injectThirdDependency(RootActivity paramRootActivity, Analytics paramAppSettings)
    {
        paramRootActivity.appSettings = paramAppSettings;
    }
}
