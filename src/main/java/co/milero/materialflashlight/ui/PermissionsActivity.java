/*
 * Runs a runtime permission request on behalf of a caller. requestPermissions stores the callback
 * in a static field and starts this activity with the permission names and request code 0 as
 * extras. onCreate asks the system for those permissions, and the result goes to the stored
 * callback before the activity finishes.
 */
package co.milero.materialflashlight.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import core.AppRouter;

import androidx.core.app.ActivityCompat;

import dagger.android.AndroidInjection;

public class PermissionsActivity extends AppCompatActivity {
    /**
     * Static, so a single callback is held at a time, and a later request replaces it.
     */
    private static PermissionCallback callback;

    public static void requestPermissions(Context context, String[] permissions, PermissionCallback callback) {
        PermissionsActivity.callback = callback;

        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra("extra_permissions_array", permissions);
        intent.putExtra("extra_request_code", 0);
        // NEW_TASK lets a caller that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            int requestCode = intent.getIntExtra("extra_request_code", 0);
            ActivityCompat.requestPermissions(this, intent.getStringArrayExtra("extra_permissions_array"), requestCode);
        }
    }

    // Reports success only when both requested permissions were granted
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Reads results 0 and 1, matching the camera and microphone pair that
            // OnBoardingActivity sends; an empty result counts as denied.
            boolean result = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED;
            callback.onResult(result);
            finish();
        }
    }

    AppRouter appRouter;

    interface PermissionCallback {
        void onResult(boolean granted);
    }
}
