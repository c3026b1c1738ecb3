/*
 * Checks the settings screen reached from the main screen's settings card: its shake, SMS and call
 * switches, the notification-listener access that the SMS and call switches need, the toolbar's
 * back button, and the faded edges of its scrolling list. askAccess plays the round trip to the
 * system's listener settings by writing the secure setting itself and then returning a cancelled
 * result. MaskCanvas follows the list's draw calls so the fade masks can be compared in the list's
 * own coordinates.
 */
package co.milero.materialflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import co.brains.materialflashlight.R;
import co.milero.materialflashlight.service.NotificationService;
import co.milero.materialflashlight.ui.RootActivity;
import co.milero.materialflashlight.ui.SettingActivity;
import data.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity settings;

    // Opens the settings from the main screen's settings card.
    @Before
    public void openFromMainScreen() {
        Devices.addFlashCamera();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        root.findViewById(R.id.cardSetting).performClick();
        // The settings screen is built from the intent the card actually started.
        settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
    }

    private static boolean saved(String key) {
        // Reads the same preferences the switches write, so a check here shows what was saved, not
        // only what is on screen.
        return AppPreferences.getBoolean(key);
    }

    // Turns a switch on without access, comes back from the listener settings with access or not.
    private CompoundButton askAccess(int id, boolean granted) {
        CompoundButton toggle = settings.findViewById(id);
        toggle.performClick();
        Intent ask = shadowOf(settings).getNextStartedActivity();
        // Turning the switch on without listener access must open the system's listener settings
        // first.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", ask.getAction());
        Settings.Secure.putString(settings.getContentResolver(), "enabled_notification_listeners",
                granted ? new ComponentName(settings, NotificationService.class).flattenToString() : "");
        // The result code is always CANCELED, so the switch must decide from the secure setting,
        // not from the result.
        shadowOf(settings).receiveResult(ask, Activity.RESULT_CANCELED, null);
        return toggle;
    }

    @Test
    public void switchesAreSavedAndRestoredAndToolbarGoesBack() {
        settings.findViewById(R.id.switchShake).performClick();
        assertTrue(saved("key_shake"));
        assertTrue(askAccess(R.id.switchSmsService, true).isChecked() && saved("key_sms_service"));
        settings.findViewById(R.id.switchCallService).performClick();
        // Access was granted for SMS just before, so the call switch turns on without opening the
        // listener settings again.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(saved("key_call"));

        ArrayList<View> back = new ArrayList<>();
        // The back arrow is found through its "Back" content description, as the toolbar's
        // navigation button.
        settings.findViewById(R.id.toolbar).findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(settings.isFinishing());

        // A fresh activity has to restore all three switches from the saved preferences.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : new int[] {R.id.switchShake, R.id.switchSmsService, R.id.switchCallService}) {
            assertTrue(((CompoundButton) settings.findViewById(id)).isChecked());
        }
    }

    @Test
    public void returnFromListenerSettingsKeepsSwitchOnlyWithAccess() {
        assertFalse(askAccess(R.id.switchSmsService, false).isChecked() || saved("key_sms_service"));
        assertFalse(askAccess(R.id.switchCallService, false).isChecked() || saved("key_call"));
        CompoundButton call = askAccess(R.id.switchCallService, true);
        // Granting access for calls saves only the call switch; the SMS switch refused earlier
        // stays off.
        assertTrue(call.isChecked() && saved("key_call") && !saved("key_sms_service"));
        call.performClick();
        assertFalse(saved("key_call"));
    }

    // Keeps where MULTIPLY (blend mode MODULATE) masks land; each child's draw ends in restoreToCount.
    private static class MaskCanvas extends Canvas {
        Set<RectF> masks = new HashSet<>();
        Map<Integer, Float> saved = new HashMap<>();
        float dy;

        @Override
        public int save() {
            // Keyed by the save count before saving, which is the count a later restoreToCount is
            // called with.
            saved.put(getSaveCount(), dy);
            return super.save();
        }

        @Override
        public void restoreToCount(int count) {
            // Counts not recorded by save, such as from saveLayer, leave dy as it is.
            dy = saved.getOrDefault(count, dy);
            super.restoreToCount(count);
        }

        @Override
        public void translate(float dx, float dy) {
            // Only the vertical offset is tracked, since the expected masks differ from each other
            // only in y.
            this.dy += dy;
            super.translate(dx, dy);
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Other rects are ignored, so only the fade masks are collected.
            if (paint.getBlendMode() == BlendMode.MODULATE) {
                masks.add(new RectF(left, top + dy, right, bottom + dy));
            }
        }
    }

    @Test
    @Config(qualifiers = "h200dp") // a short screen, on which the list scrolls
    public void settingsListFadesItsVisibleEdgesAsItScrolls() {
        // Runs the pending layout so the list has a real width and height before scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        View list = (View) settings.findViewById(R.id.switchShake).getParent().getParent();
        list.scrollTo(0, 1000);
        // The scroll is read back instead of assuming 1000, since the list can stop at its end.
        int y = list.getScrollY(), w = list.getWidth(), h = list.getHeight();
        int fade = settings.getResources().getDimensionPixelSize(R.dimen.margin_large);
        assertTrue(y > 0);
        MaskCanvas canvas = new MaskCanvas();
        list.draw(canvas);
        // One mask covers the top fade band of the visible part and one the bottom, both of
        // margin_large height and full width.
        assertEquals(Set.of(new RectF(0, y, w, y + fade), new RectF(0, y + h - fade, w, y + h)), canvas.masks);
    }
}
