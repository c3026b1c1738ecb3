/*
 * Fakes a phone's camera hardware for the Robolectric tests: addFlashCamera registers one
 * back-facing camera with a flash and an off torch, and torchOn reads that camera's torch state
 * back. Tests call addFlashCamera before starting any screen or service, so the app finds the
 * flash when it looks.
 */
package co.milero.materialflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

// The devices the jobs run on, through Robolectric's shadows.
public final class Devices {
    static final String BACK_CAMERA = "0";

    private static CameraManager cameraManager() {
        return (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    // Gives the device a back camera with a flash.
    public static void addFlashCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        // Both characteristics are set on the shadow so the app can find a back lens that has a
        // flash.
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameraManager()).addCamera(BACK_CAMERA, characteristics);
        try {
            // Records an off torch at the start, so torchOn has a state to read before anything
            // has switched the light.
            cameraManager().setTorchMode(BACK_CAMERA, false);
        } catch (CameraAccessException e) {
            // setTorchMode declares a checked exception; any throw here fails the test instead of
            // being passed to callers.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the torch of camera "0" only, the one addFlashCamera registers.
     */
    public static boolean torchOn() {
        return shadowOf(cameraManager()).getTorchMode(BACK_CAMERA);
    }
}
