package app.di;

import co.milero.materialflashlight.ui.PermissionsActivity;

import dagger.android.AndroidInjector;

/**
 * Binds AndroidInjector to PermissionsActivity; the builder uses the same type argument.
 */
public interface PermissionsSubcomponent extends AndroidInjector<PermissionsActivity> {
    abstract class PermissionsSubcomponentBuilder extends AndroidInjector.Builder<PermissionsActivity> {}
}
