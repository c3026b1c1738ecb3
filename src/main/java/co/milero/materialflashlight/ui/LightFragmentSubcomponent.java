package co.milero.materialflashlight.ui;

import dagger.android.AndroidInjector;

/**
 * Binds AndroidInjector to LightFragment; the Builder uses the same type argument.
 */
public abstract interface LightFragmentSubcomponent extends AndroidInjector<LightFragment>
{
    public abstract class Builder extends AndroidInjector.Builder<LightFragment>{}
}
