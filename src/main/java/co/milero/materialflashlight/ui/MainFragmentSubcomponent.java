package co.milero.materialflashlight.ui;

import dagger.android.AndroidInjector;

/**
 * Binds AndroidInjector to MainFragment; the Builder uses the same type argument.
 */
public abstract interface MainFragmentSubcomponent extends AndroidInjector<MainFragment>
{
    public abstract class Builder extends AndroidInjector.Builder<MainFragment> {}
}
