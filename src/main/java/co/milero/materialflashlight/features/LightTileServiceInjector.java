/*
 * Writes the controller that LightTileService reads while listening and on taps.
 */
package co.milero.materialflashlight.features;

import core.AppRouter;

public final class LightTileServiceInjector {
  public static void setController(LightTileService instance,
      AppRouter controller) { instance.controller = controller; }
}
