/*
 * Declares the dagger.android injector for RootActivity's fields, and the builder that creates it
 * once given the activity.
 */
package app.di;

import co.milero.materialflashlight.ui.RootActivity;

import dagger.android.AndroidInjector;

/**
 * Binds AndroidInjector to RootActivity; the builder uses the same type argument.
 */
public abstract interface RootSubcomponent extends AndroidInjector<RootActivity>
{
    public abstract class RootSubcomponentBuilder extends AndroidInjector.Builder<RootActivity> {}
}
