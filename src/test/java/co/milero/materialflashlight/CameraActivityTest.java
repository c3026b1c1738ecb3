/*
 * Drives CameraActivity under Robolectric: the camera card on RootActivity opens it, and the
 * TextureView's surface listener is called by hand with the test's own SurfaceTexture. With the
 * permission granted, the back camera opens in torch flash mode with continuous-video focus and
 * shows a preview. Without it, the activity asks for CAMERA and keeps no camera. The
 * android.hardware.Camera object is inspected through its Robolectric shadow and the activity's
 * private camera field.
 */
package co.milero.materialflashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View.MeasureSpec;

import co.brains.materialflashlight.R;
import co.milero.materialflashlight.ui.CameraActivity;
import co.milero.materialflashlight.ui.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * One texture per test instance, passed to every listener call.
     */
    private final SurfaceTexture texture = new SurfaceTexture(0);

    @Test
    public void cameraCardOpensTorchPreviewAndDestroyingTextureReleasesCamera() {
        // Granted before the activity is built, so the surface callback opens the camera instead
        // of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        root.findViewById(R.id.cardCamera).performClick();
        Intent opened = shadowOf(root).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, opened).setup();
        CameraActivity activity = controller.get();
        TextureView preview = activity.findViewById(R.id.autoFitTexture);
        // Stands in for the surface becoming ready, with a width and height of 300.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 300, 300);

        // The activity keeps its open camera in a private field named camera, which is read here
        // by reflection.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        Camera.Parameters parameters = camera.getParameters();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters.getFlashMode());
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, parameters.getFocusMode());
        assertTrue(shadowOf(camera).isPreviewing());
        // Portrait: the view takes the preview's height:width ratio (640x480 gives 300x400).
        Camera.Size size = parameters.getPreviewSize();
        int exactly300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        preview.measure(exactly300, exactly300);
        // With exactly 300 offered for both sides, only the height is expected to change: 300
        // times the preview size's width over its height.
        assertEquals(300 * size.width / size.height, preview.getMeasuredHeight());

        // Returning true tells the TextureView that it may release the SurfaceTexture; by then the
        // activity must also have stopped the preview and released the camera.
        assertTrue(preview.getSurfaceTextureListener().onSurfaceTextureDestroyed(texture));
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());

        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 300, 300);
        // Read again because the new surface opens a new Camera object, and the release on pause
        // is checked on that object.
        camera = ReflectionHelpers.getField(activity, "camera");
        controller.pause();
        assertTrue("released on pause", shadowOf(camera).isReleased());
    }

    @Test
    public void withoutCameraPermissionAsksForItAndCloseButtonFinishes() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        TextureView.SurfaceTextureListener listener =
                ((TextureView) activity.findViewById(R.id.autoFitTexture)).getSurfaceTextureListener();
        // No permission was granted in this test, so the surface callback requests CAMERA instead
        // of opening the camera.
        listener.onSurfaceTextureAvailable(texture, 300, 300);

        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(ReflectionHelpers.getField(activity, "camera"));
        // Destroying the surface is still answered with true when no camera was ever opened.
        assertTrue(listener.onSurfaceTextureDestroyed(texture));

        activity.findViewById(R.id.imgClose).performClick();
        assertTrue(activity.isFinishing());

        CameraActivity refused = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Feeds back a denial of the camera request with request code 1.
        refused.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue("a refusal closes it, not asking again on resume", refused.isFinishing());
    }
}
