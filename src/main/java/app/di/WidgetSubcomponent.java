/*
 * Declares the dagger.android injector whose inject fills a WidgetProviderButton's fields, and the
 * builder that creates it once given the receiver.
 */
package app.di;

import co.milero.materialflashlight.widget.WidgetProviderButton;

import dagger.android.AndroidInjector;

/**
 * Binds AndroidInjector to WidgetProviderButton; the builder uses the same type argument.
 */
public abstract interface WidgetSubcomponent extends AndroidInjector<WidgetProviderButton>
{
    public abstract class WidgetSubcomponentBuilder extends AndroidInjector.Builder<WidgetProviderButton> {}
}
