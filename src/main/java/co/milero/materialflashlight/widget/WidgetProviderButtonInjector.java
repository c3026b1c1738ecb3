/*
 * Fills the widget's package-private fields from outside the class; being in the same package is
 * what gives these setters access to them.
 */
package co.milero.materialflashlight.widget;

import core.AppRouter;

import flash.FlashController;

import settings.Preferences;

/**
 * Static setters for the widget's fields; each overwrites any earlier value.
 */
public final class WidgetProviderButtonInjector {
  public static void setAppRouter(WidgetProviderButton instance,
      AppRouter appRouter) { instance.appRouter = appRouter; }

  public static void setPreferences(WidgetProviderButton instance,
      Preferences preferences) { instance.preferences = preferences; }

  public static void setFlashController(WidgetProviderButton instance,
      FlashController flashController) { instance.flashController = flashController; }
}
