/*
 * Holds the current module and mode, plus an on/off state in a BehaviorSubject that starts false.
 * turnOn starts the mode on the module, publishes true and asks NavigationHelper for the
 * notification, and turnOff undoes each step. Both return early when the state already matches, so
 * repeated calls neither restart the mode nor send another service intent. setModule and setMode
 * swap parts through switchTo.
 */
package core;

import flash.FlashController;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import light.LightRepository;

import modes.LightMode;

import modules.LightModule;

import settings.Preferences;

/**
 * The one light of the app, shared by the screens, the tile, the notification and the widget. It
 * starts with the module and mode that the settings hold, drives the module through the mode
 * while on, and keeps ForegroundService's notification in step.
 */
public class AppRouter {
    private final NavigationHelper navigationHelper;
    private final BehaviorSubject<Boolean> turnState = BehaviorSubject.createDefault(false);
    private LightModule module;
    private LightMode mode;

    public AppRouter(Preferences preferences, NavigationHelper navigationHelper, LightRepository lightRepository,
            FlashController flashController) {
        this.navigationHelper = navigationHelper;
        this.module = lightRepository.createModule(preferences.getModule());
        this.mode = flashController.createMode(preferences.getMode());
    }

    public void turnOn() {
        if (isTurnedOn()) return;
        mode.start(module);
        turnState.onNext(true);
        navigationHelper.startForegroundService(1);
    }

    public void turnOff() {
        if (!isTurnedOn()) return;
        mode.stop();
        turnState.onNext(false);
        navigationHelper.startForegroundService(0);
    }

    public void toggle() {
        if (isTurnedOn()) {
            turnOff();
        } else {
            turnOn();
        }
    }

    public boolean isTurnedOn() {
        // Never null: the subject is created with a default value and is only ever given true or
        // false.
        return turnState.getValue();
    }

    public boolean isSupported() {
        return module.isSupported();
    }

    // Gives the current on/off state at once, then each change.
    public Observable<Boolean> observeTurnState() {
        return turnState;
    }

    public void setModule(LightModule module) {
        switchTo(module, mode);
    }

    public void setMode(LightMode mode) {
        switchTo(module, mode);
    }

    // A light that is on goes straight on with the new module or mode.
    private void switchTo(LightModule module, LightMode mode) {
        if (isTurnedOn()) {
            // The old mode is stopped before the new one starts, so two modes never drive a light
            // at once; on a module swap the old module is left off.
            this.mode.stop();
            mode.start(module);
        }
        this.module = module;
        this.mode = mode;
    }
}
