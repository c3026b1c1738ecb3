package modes;

/**
 * Settings shared by the flashing modes.
 */
public final class FlashConfig {
    // How long, in ms, the interval strobe stays on and off; the strobe bar sets it, 10800 at rest.
    public static int interval = 10800;
}
