/*
 * Walks the first-run path from the launcher: the four onboarding pages with their titles, images
 * and page dots, then the request for camera and microphone permissions made by
 * PermissionsActivity. The helpers chain together: launch opens whatever the launcher intent
 * resolves to, getStarted taps the last page's button and answers the permission request, and
 * started pops the next started activity and checks which one it is. Refused permissions must show
 * a toast and start nothing; once both are granted, onboarding goes to RootActivity.
 */
package co.milero.materialflashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.brains.materialflashlight.R;
import co.milero.materialflashlight.ui.PermissionsActivity;
import co.milero.materialflashlight.ui.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {
    private static final String[] BOTH = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final String REFUSED = "Please Provide these Permissions to Get Started";
    /**
     * Same values as PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
     */
    private static final int GRANTED = 0, DENIED = -1;
    private final Application app = RuntimeEnvironment.getApplication();

    // Starts what the launcher's MAIN/LAUNCHER intent resolves to.
    private Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the intent checks the manifest's launcher entry instead of naming the
        // onboarding class in the test.
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main.setClassName(app, name)).setup().get();
    }

    private Intent started(Class<?> activity) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Pops the intent from the app-wide queue, so each call consumes one started activity.
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    // Taps Get Started; PermissionsActivity asks for both and gets these results.
    private void getStarted(Activity onBoarding, int... results) {
        onBoarding.findViewById(R.id.btn_got_it).performClick();
        // The PermissionsActivity is built from the intent the tap actually started, so its extras
        // are the ones onboarding sent.
        Activity asking = Robolectric.buildActivity(PermissionsActivity.class, started(PermissionsActivity.class)).setup().get();
        shadowOf(app).getNextStartedActivity(); // the system's permission dialog
        var request = shadowOf(asking).getLastRequestedPermission();
        // Both permissions must be asked for in one request, camera first.
        assertArrayEquals(BOTH, request.requestedPermissions);
        asking.onRequestPermissionsResult(request.requestCode, BOTH, results);
        assertTrue(asking.isFinishing());
    }

    @Test
    public void launcherOnboardsThenGoesStraightToRoot() throws Exception {
        Activity onBoarding = launch();
        TextView next = onBoarding.findViewById(R.id.btn_got_it);
        ViewGroup dots = onBoarding.findViewById(R.id.layoutDots);
        String[] titles = {"Camera with Flash", "Music Strobe Flashlight", "Flashlight with Notification", "Shake Detection"};
        for (int page = 0; page < 4; page++) {
            assertEquals(titles[page], ((TextView) onBoarding.findViewById(R.id.title)).getText().toString());
            assertNotNull(((ImageView) onBoarding.findViewById(R.id.image)).getDrawable());
            assertEquals(4, dots.getChildCount());
            for (int dot = 0; dot < 4; dot++) {
                // Only the dot of the current page is tinted with the accent colour; the other
                // three use white10.
                int color = app.getColor(dot == page ? R.color.colorAccentYellow : R.color.white10);
                assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN), ((ImageView) dots.getChildAt(dot)).getColorFilter());
            }
            assertEquals(page == 3 ? "Get Started" : "Next", next.getText().toString());
            if (page < 3) {
                next.performClick();
            }
        }
        getStarted(onBoarding, DENIED, DENIED);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // After a refusal the user stays on onboarding; nothing else is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(BOTH);
        // With both permissions already held, tapping Get Started goes straight to RootActivity
        // without asking again.
        next.performClick();
        started(RootActivity.class);
        assertTrue(onBoarding.isFinishing());

        Activity later = launch();
        started(RootActivity.class);
        // A second launch does not show onboarding: it starts RootActivity and finishes at once.
        assertTrue(later.isFinishing());
    }

    @Test
    public void permissionsActivityReportsGrantedOnlyWhenBothAre() throws Exception {
        Activity onBoarding = launch();
        for (int page = 0; page < 3; page++) {
            onBoarding.findViewById(R.id.btn_got_it).performClick();
        }
        // An empty result array, as when a request is cancelled, and a single denial both count as
        // a refusal.
        for (int[] refused : new int[][] {{}, {GRANTED, DENIED}}) {
            getStarted(onBoarding, refused);
            assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
            // Cleared so the next round's toast check cannot see this round's toast.
            ShadowToast.reset();
        }
        getStarted(onBoarding, GRANTED, GRANTED);
        assertNull(ShadowToast.getTextOfLatestToast());
        started(RootActivity.class);
    }
}
