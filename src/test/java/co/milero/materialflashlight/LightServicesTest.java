/*
 * Drives the light from outside the main screen: the quick-settings tile, the foreground service
 * and its notification, and the home-screen widget button. Each test checks the result through the
 * shared fake torch in Devices. The notification test follows the chain of service starts: the
 * tile click starts the foreground service, the notification's tap intent reaches it, and the
 * service then queues a stop request for itself. Tests that skip addFlashCamera see a device with
 * no camera at all.
 */
package co.milero.materialflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;

import co.brains.materialflashlight.R;
import co.milero.materialflashlight.features.LightTileService;
import co.milero.materialflashlight.features.foreground.ForegroundService;
import co.milero.materialflashlight.widget.WidgetProviderButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class LightServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getQsTile only reflects the light once the service has started listening, so every tile is
     * built, created and told to listen before use.
     */
    private static LightTileService listeningTile() {
        LightTileService service = Robolectric.buildService(LightTileService.class).create().get();
        service.onStartListening();
        return service;
    }

    /**
     * Checks the tile's state and icon resource together, because both are updated from the same
     * torch state.
     */
    private static void assertTile(LightTileService service, int state, int icon) {
        assertEquals(state, service.getQsTile().getState());
        assertEquals(icon, service.getQsTile().getIcon().getResId());
    }

    @Test
    public void tileShowsTheLightAndClicksToggleIt() {
        Devices.addFlashCamera();
        LightTileService tile = listeningTile();
        assertTile(tile, Tile.STATE_INACTIVE, R.drawable.ic_quick_settings_inactive);
        tile.onClick();
        assertTrue(Devices.torchOn());
        assertTile(tile, Tile.STATE_ACTIVE, R.drawable.ic_quick_settings_active);
        // A tile that starts listening later shows the light as it is.
        assertTile(listeningTile(), Tile.STATE_ACTIVE, R.drawable.ic_quick_settings_active);
        tile.onClick();
        assertFalse(Devices.torchOn());
        assertTile(tile, Tile.STATE_INACTIVE, R.drawable.ic_quick_settings_inactive);
    }

    @Test
    public void tileWithoutFlashIsUnavailableAndIgnoresClicks() {
        // No camera is added, so the tile must report unavailable even after a click.
        LightTileService tile = listeningTile();
        tile.onClick();
        assertTile(tile, Tile.STATE_UNAVAILABLE, R.drawable.ic_quick_settings_unavailable);
        // A click must not start the foreground service when there is no flash.
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void notificationShowsWhileOnAndItsTapTurnsTheLightOff() throws Exception {
        Devices.addFlashCamera();
        listeningTile().onClick();
        // The tile does not switch the torch directly here; the test checks that its click queued
        // a start of ForegroundService, then runs that start itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), start.getComponent().getClassName());
        ServiceController<ForegroundService> controller =
                Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1);
        ShadowService service = shadowOf(controller.get());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);

        Notification notification = service.getLastForegroundNotification();
        // Exactly one notification is showing, and it must be ongoing and sit on the app's own
        // channel.
        assertEquals(1, notifications.size());
        assertEquals(app.getString(R.string.channel_name),
                manager.getNotificationChannel(notification.getChannelId()).getName());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getString(R.string.notification_tap_to_turn_off),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_light),
                notification.extras.getString(Notification.EXTRA_TEXT));

        // Firing the tap PendingIntent only queues another service start, which the test then
        // delivers by hand.
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedService();
        // The tap intent carries extra_mode 2; handling it must switch the torch off.
        assertEquals(2, tap.getIntExtra("extra_mode", -1));
        controller.withIntent(tap).startCommand(0, 2);
        assertFalse(Devices.torchOn());

        // After handling the tap, the service has queued a further start of itself with extra_mode
        // 0; delivering it makes the service stop itself and clears the notification.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(0, stop.getIntExtra("extra_mode", -1));
        controller.withIntent(stop).startCommand(0, 3);
        assertTrue(service.isStoppedBySelf());
        assertEquals(0, notifications.size());
    }

    private static void clickWidget(ShadowAppWidgetManager widgets, int id) {
        // The click on the widget's remote view is delivered as a broadcast, so the main looper is
        // run for the provider to receive it.
        widgets.getViewFor(id).findViewById(R.id.btnWidget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void widgetButtonTogglesTheLight() {
        Devices.addFlashCamera();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget is created from the button provider with its own layout, so the click goes
        // through the provider as it would on a home screen.
        int id = widgets.createWidget(WidgetProviderButton.class, R.layout.widget_button);
        clickWidget(widgets, id);
        assertTrue(Devices.torchOn());
        clickWidget(widgets, id);
        assertFalse(Devices.torchOn());
    }
}
