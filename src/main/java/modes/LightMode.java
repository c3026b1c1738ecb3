/*
 * Base of the modes: start keeps the module and lights it, and stop turns that same module off, so
 * stop needs an earlier start.
 */
package modes;

import modules.LightModule;

/**
 * A way of driving a light module while the light is on. This base mode is the torch: the module
 * stays on until stop.
 */
public class LightMode {
    public enum FlashMode {
        MODE_TORCH,
        MODE_SOS,
        MODE_INTERVAL_STROBE,
        MODE_SOUND_STROBE
    }

    protected LightModule module;

    public void start(LightModule module) {
        this.module = module;
        module.turnOn();
    }

    // Stops driving the module and leaves it off.
    public void stop() {
        module.turnOff();
    }
}
