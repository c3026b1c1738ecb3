/*
 * start lights the module through LightMode.start and schedules the first step. Each step flips
 * the light by the parity of its number and schedules the next one, until stop disposes the
 * worker, which exists only between start and stop.
 */
package modes;

import java.util.concurrent.TimeUnit;
import java.util.function.IntToLongFunction;

import io.reactivex.Scheduler;

import modules.LightModule;

/**
 * Flashes the module: on for the first step, off for the next, and so on, each step lasting the
 * milliseconds that durations gives for its number.
 */
public class BlinkMode extends LightMode {
    private final Scheduler scheduler;
    private final IntToLongFunction durations;
    private Scheduler.Worker worker;
    private int step;

    public BlinkMode(Scheduler scheduler, IntToLongFunction durations) {
        this.scheduler = scheduler;
        this.durations = durations;
    }

    @Override
    public void start(LightModule module) {
        super.start(module);
        // Reset so that a restarted mode follows its durations from the beginning, for example SOS
        // from its first short flash.
        step = 0;
        worker = scheduler.createWorker();
        worker.schedule(this::nextStep, durations.applyAsLong(step), TimeUnit.MILLISECONDS);
    }

    private void nextStep() {
        step++;
        if (step % 2 == 0) {
            module.turnOn();
        } else {
            module.turnOff();
        }
        worker.schedule(this::nextStep, durations.applyAsLong(step), TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        // Disposing before turning the module off leaves no scheduled step that could light it
        // again afterwards.
        worker.dispose();
        super.stop();
    }
}
