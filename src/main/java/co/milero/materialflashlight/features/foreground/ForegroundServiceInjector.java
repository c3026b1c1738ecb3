/*
 * Writes the controller that ForegroundService.onStartCommand uses to toggle the light in mode 2.
 */
package co.milero.materialflashlight.features.foreground;

import core.AppRouter;

public final class ForegroundServiceInjector {
  public static void setController(ForegroundService instance,
      AppRouter controller) { instance.controller = controller; }
}
