/*
 * Maps each FlashMode to a LightMode: SOS and the interval strobe are BlinkModes with different
 * step lengths, the sound strobe listens to the microphone, and the torch falls to the plain base
 * mode.
 */
package flash;

import io.reactivex.Scheduler;

import modes.BlinkMode;
import modes.FlashConfig;
import modes.LightMode;
import modes.LightMode.FlashMode;
import modes.SoundStrobeMode;

/**
 * Makes the light mode of each kind; the flashing ones time their steps on the dispatcher.
 */
public class FlashController {
    // SOS in Morse units, alternately on and off: three short, three long, three short, then a pause.
    private static final int[] SOS_UNITS = {1, 1, 1, 1, 1, 3, 3, 1, 3, 1, 3, 3, 1, 1, 1, 1, 1, 7};
    private static final long SOS_UNIT_MS = 200;

    private final Scheduler dispatcher;

    public FlashController(Scheduler dispatcher) {
        this.dispatcher = dispatcher;
    }

    public LightMode createMode(FlashMode mode) {
        switch (mode) {
            case MODE_SOS:
                // Step n lasts SOS_UNITS[n mod 18] units of 200 ms, and the table's even length
                // keeps even steps lit across wraps; for example step 6 is lit for 600 ms and step
                // 17 is dark for 1400 ms.
                return new BlinkMode(dispatcher, step -> SOS_UNITS[step % SOS_UNITS.length] * SOS_UNIT_MS);
            case MODE_INTERVAL_STROBE:
                return new BlinkMode(dispatcher, step -> FlashConfig.interval);
            case MODE_SOUND_STROBE:
                return new SoundStrobeMode(dispatcher);
            default:
                return new LightMode();
        }
    }
}
