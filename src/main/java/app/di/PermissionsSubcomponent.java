/*
 * Declares the dagger.android injector whose inject fills a PermissionsActivity's fields, and the
 * builder that creates it once given the activity.
 */
package app.di;

import co.milero.materialflashlight.ui.PermissionsActivity;

import dagger.android.AndroidInjector;

/**
 * Binds AndroidInjector to PermissionsActivity; the builder uses the same type argument.
 */
public abstract interface PermissionsSubcomponent extends AndroidInjector<PermissionsActivity>
{
    public abstract class PermissionsSubcomponentBuilder extends AndroidInjector.Builder<PermissionsActivity> {}
}
