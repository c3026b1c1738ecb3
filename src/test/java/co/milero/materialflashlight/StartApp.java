/*
 * Walks through the app once, printing each screen's name and the texts it shows. open builds the
 * activity named by an intent's component, and each later screen comes from the intent the
 * previous one started, so the run follows the app's own navigation instead of naming screens.
 * Permissions are granted on the shadow application before the result is delivered, so
 * PermissionsActivity takes the path where both are held.
 */
package co.milero.materialflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import co.brains.materialflashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a new user would: from its launcher through onboarding to
 * the main screen, printing what each screen shows. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked; a component that is not an Activity fails when the activity is
        // built.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("== " + screen.getSimpleName());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        Devices.addFlashCamera();
        Activity onboarding = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Four taps page through onboarding; the last one, on Get Started, starts the permissions
        // screen.
        for (int page = 1; page <= 4; page++) {
            System.out.println("page " + page + ": " + text(onboarding, R.id.title) + " - "
                    + text(onboarding, R.id.description) + " [" + text(onboarding, R.id.btn_got_it) + "]");
            onboarding.findViewById(R.id.btn_got_it).performClick();
        }

        Activity permissions = open(shadowOf(onboarding).getNextStartedActivity());
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        System.out.println("asks for " + String.join(", ", asked) + "; the user allows them");
        shadowOf(app).grantPermissions(asked);
        // Request code 0 and a result of 0 for each permission, meaning granted.
        permissions.onRequestPermissionsResult(0, asked, new int[] {0, 0});

        Activity root = open(shadowOf(onboarding).getNextStartedActivity());
        System.out.println("mode " + text(root, R.id.cardSos) + ", torch on: " + Devices.torchOn());
        root.findViewById(R.id.imgPower).performClick();
        // Runs the main looper so the work after the click has finished before the torch is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after the power button, torch on: " + Devices.torchOn());
    }
}
