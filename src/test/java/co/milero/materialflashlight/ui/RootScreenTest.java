/*
 * Robolectric tests that save the module, auto turn-on and keep-screen-on preferences, build
 * RootActivity through its whole start-up and drain the main looper. They then check which
 * fragment fills layout_container and whether the light is on. With the fragment stubs,
 * transactions commit synchronously, so a fragment swap shows at once. LocalBroadcastManager
 * instead posts delivery to the main looper, so each broadcast needs an idle before its effect can
 * be checked. The preferences must be written before the activity is built, because the activity
 * reads them while starting.
 */
package co.milero.materialflashlight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.brains.materialflashlight.R;
import co.milero.materialflashlight.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// RootActivity's screens and the screen light.
@RunWith(RobolectricTestRunner.class)
public class RootScreenTest {
    /**
     * Gives the fragment most recently added to layout_container, which is the screen currently
     * showing.
     */
    private static Fragment shown(RootActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    // Opens RootActivity with the screen module and auto turn-on saved.
    private static ActivityController<RootActivity> openWithScreenLight(boolean keepScreenOn) {
        // commit finishes before setup builds the activity, so the activity starts with the screen
        // module already chosen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_module", "MODULE_SCREEN")
                .putBoolean("key_auto_turn_on", true)
                .putBoolean("key_keep_screen_on", keepScreenOn)
                .commit();
        // setup takes the activity through create, start and resume, which is where auto turn-on
        // can act.
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class).setup();
        // Runs whatever start-up posted to the main looper, so deferred work is done before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    @Test
    public void showsTheMainScreenOrTheScreenLightWhileItIsOn() {
        Devices.addFlashCamera();
        // No preferences are saved in this test before this first activity, so it is expected to
        // open the main screen with the torch off.
        RootActivity plain = Robolectric.buildActivity(RootActivity.class).setup().get();
        assertTrue(shown(plain) instanceof MainFragment);
        assertFalse(Devices.torchOn());

        RootActivity lit = openWithScreenLight(false).get();
        assertTrue(shown(lit) instanceof LightFragment);
        assertTrue(lit.appRouter.isTurnedOn());
    }

    @Test
    public void screenLightFollowsTheBrightnessAndItsButtonTurnsItOff() {
        RootActivity activity = openWithScreenLight(true).get();
        LightFragment light = (LightFragment) shown(activity);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        // The stub LocalBroadcastManager only queues this on the main looper; the idle that
        // follows delivers it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("action_screen_module").putExtra("extra_brightness_percent", 50));
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.findViewById(R.id.layout_root);
        // Grey 127 in each channel is half of 255 rounded down, the colour expected for 50
        // percent.
        assertEquals(Color.rgb(127, 127, 127), ((ColorDrawable) screen.getBackground()).getColor());
        assertTrue(light.fab.getKeepScreenOn());

        // No idle follows the click, so the turn-off and the swap back to MainFragment must
        // already have happened inside it.
        light.fab.performClick();
        assertFalse(light.controller.isTurnedOn());
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void leavingTheScreenLightTurnsItOff() {
        ActivityController<RootActivity> root = openWithScreenLight(false);
        LightFragment light = (LightFragment) shown(root.get());
        assertFalse(light.fab.getKeepScreenOn());
        // Pausing and stopping the activity steps the hosted LightFragment through onPause and
        // onStop; the router must then report the light off.
        root.pause().stop();
        assertFalse(root.get().appRouter.isTurnedOn());
    }
}
