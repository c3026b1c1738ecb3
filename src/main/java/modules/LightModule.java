/*
 * Declares what a mode needs from a light: switching it on, switching it off, and saying whether
 * the device can provide it.
 */
package modules;

/**
 * A source of light that a mode switches on and off.
 */
public abstract class LightModule {
    public enum ModuleType {
        MODULE_CAMERA_FLASHLIGHT,
        MODULE_SCREEN
    }

    public abstract void turnOn();

    public abstract void turnOff();

    public abstract boolean isSupported();
}
