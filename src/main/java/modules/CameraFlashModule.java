/*
 * Switches the torch of the first back camera that reports a flash, through
 * CameraManager.setTorchMode. The camera is looked up again on every call, so on a device without
 * such a camera isSupported is false and turning on or off does nothing.
 */
package modules;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The torch of the back camera that has a flash.
 */
public class CameraFlashModule extends LightModule {
    private final CameraManager cameraManager;

    public CameraFlashModule(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public void turnOn() {
        setTorch(true);
    }

    @Override
    public void turnOff() {
        setTorch(false);
    }

    @Override
    public boolean isSupported() {
        return flashCameraId() != null;
    }

    private void setTorch(boolean on) {
        String cameraId = flashCameraId();
        if (cameraId == null) return;
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private String flashCameraId() {
        try {
            // Cameras are checked in the order the system lists them, and the first back-facing
            // one with a flash is taken; an access error ends the search with null.
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                // LENS_FACING may be null, which is why it is checked before the unboxing
                // comparison.
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))
                        && facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
