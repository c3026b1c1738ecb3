// Stand-in for AndroidX's ActivityCompat: hands permission requests on to the activity.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Skips AndroidX's empty-permission check.
        activity.requestPermissions(permissions, requestCode);
    }
}
