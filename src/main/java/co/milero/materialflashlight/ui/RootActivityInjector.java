package co.milero.materialflashlight.ui;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import core.AppRouter;
import core.Analytics;

public final class RootActivityInjector {
    /**
     * Each setter fills one field: moduleRegistry, then viewModel with the AppRouter, then
     * appSettings with Analytics.
     */
    public static void setFragmentInjector(RootActivity paramRootActivity, DispatchingAndroidInjector<Fragment> paramModuleRegistry)
    {
        paramRootActivity.moduleRegistry = paramModuleRegistry;
    }

    public static void setAppRouter(RootActivity paramRootActivity, AppRouter paramViewModel)
    {
        paramRootActivity.viewModel = paramViewModel;
    }

    public static void setAnalytics(RootActivity paramRootActivity, Analytics paramAppSettings)
    {
        paramRootActivity.appSettings = paramAppSettings;
    }
}
