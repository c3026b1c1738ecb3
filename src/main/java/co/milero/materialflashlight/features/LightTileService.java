/*
 * Drives a Quick Settings tile for the light. While the tile is listening, it mirrors the
 * controller's on/off stream into the tile's state and icon, and a tap switches the light through
 * the same controller. The controller is written through LightTileServiceInjector.setController,
 * and onStartListening and onClick both dereference it.
 */
package co.milero.materialflashlight.features;

import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import co.brains.materialflashlight.R;
import co.milero.materialflashlight.CoreApplication;

import core.AppRouter;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.Disposable;

public class LightTileService extends TileService {
    AppRouter controller;

    public interface ApplicationListener {
        void onApplicationCreated(CoreApplication application);
    }

    private Disposable subscription;

    @Override
    public void onCreate() {
        // Injecting before super.onCreate puts the controller in place before any TileService
        // callback can use it.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    private void applyState(Boolean state) {
        updateTile(state ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
    }

    /**
     * Sets the state, picks the icon that matches it, then tile.updateTile pushes both to the
     * system UI. A state outside the three cases keeps the old icon.
     */
    private void updateTile(int state) {
        Tile tile = getQsTile();
        getQsTile().setState(state);
        switch (state) {
            case Tile.STATE_INACTIVE:
                tile.setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_quick_settings_inactive));
                break;
            case Tile.STATE_ACTIVE:
                tile.setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_quick_settings_active));
                break;
            case Tile.STATE_UNAVAILABLE:
                tile.setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_quick_settings_unavailable));
                break;
        }
        tile.updateTile();
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        // Follow the light state while the tile is visible
        subscription = controller.observeTurnState().subscribe(this::applyState);
        if (!controller.isSupported()) {
            updateTile(Tile.STATE_UNAVAILABLE);
        }
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        // The null check covers a stop that had no start before it. Disposing ends the updates
        // that onStartListening subscribed to.
        if (subscription != null) subscription.dispose();
    }

    @Override
    public void onClick() {
        super.onClick();
        int state = getQsTile().getState();
        // The tile is redrawn before the controller is called. An unavailable tile matches neither
        // case, so tapping it does nothing.
        switch (state) {
            case Tile.STATE_ACTIVE:
                updateTile(Tile.STATE_INACTIVE);
                controller.toggle();
                break;
            case Tile.STATE_INACTIVE:
                updateTile(Tile.STATE_ACTIVE);
                controller.turnOn();
                break;
        }
    }
}
