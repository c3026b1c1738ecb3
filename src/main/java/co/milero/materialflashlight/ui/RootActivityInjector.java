/*
 * Static setters that write RootActivity's injected dependencies into its fields, one field per
 * setter: the fragment-typed DispatchingAndroidInjector, the AppRouter and the Analytics.
 */
package co.milero.materialflashlight.ui;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import core.AppRouter;
import core.Analytics;

public final class RootActivityInjector {
    public static void setFragmentInjector(RootActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector)
    {
        instance.fragmentInjector = fragmentInjector;
    }

    public static void setAppRouter(RootActivity instance, AppRouter appRouter)
    {
        instance.appRouter = appRouter;
    }

    public static void setAnalytics(RootActivity instance, Analytics analytics)
    {
        instance.analytics = analytics;
    }
}
