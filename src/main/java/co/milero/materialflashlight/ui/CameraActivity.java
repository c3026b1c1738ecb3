package co.milero.materialflashlight.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import co.brains.materialflashlight.R;
import co.milero.materialflashlight.utils.AutoFitTextureView;

import java.io.IOException;

/**
 * Shows a back camera preview with the torch on; the camera opens once the texture exists and is
 * released on pause and when the texture is destroyed.
 */
public class CameraActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {
    private AutoFitTextureView previewView;
    /**
     * Maps display rotation to camera display orientation in degrees; for example, ROTATION_0
     * gives 90 and ROTATION_90 gives 0.
     */
    private static final SparseIntArray DISPLAY_ROTATIONS = new SparseIntArray();

    static {
        DISPLAY_ROTATIONS.append(Surface.ROTATION_0, 90);
        DISPLAY_ROTATIONS.append(Surface.ROTATION_90, 0);
        DISPLAY_ROTATIONS.append(Surface.ROTATION_180, 270);
        DISPLAY_ROTATIONS.append(Surface.ROTATION_270, 180);
    }

    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.imgClose).setOnClickListener(this::onCloseClicked);
        previewView = findViewById(R.id.autoFitTexture);
        previewView.setSurfaceTextureListener(this);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void openCamera(SurfaceTexture surfaceTexture) {
        // Permission check returns 0 when granted
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Without permission it requests it and returns, leaving camera null.
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
            return;
        }
        // Camera.open takes a camera ID, so the facing constant opens camera 0.
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        try {
            camera.setPreviewTexture(surfaceTexture);

            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            // SparseIntArray returns 0 for a rotation missing from the table.
            int orientation = DISPLAY_ROTATIONS.get(rotation);
            camera.setDisplayOrientation(orientation);

            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

            Camera.Size previewSize = parameters.getPreviewSize();

            // In portrait the preview is shown rotated, so width and height swap; for example,
            // 1920x1080 becomes a 1080:1920 view ratio.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                previewView.setAspectRatio(previewSize.width, previewSize.height);
            } else {
                previewView.setAspectRatio(previewSize.height, previewSize.width);
            }

            // Focus and torch take effect only here; an IOException from setPreviewTexture skips
            // this.
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (IOException e) {
            // Without a preview the camera is of no use: it is released and the screen closes.
            onSurfaceTextureDestroyed(surfaceTexture);
            finish();
        }
    }

    private void requestCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // Without the camera the screen closes; onResume would only ask again.
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A texture that already exists will not fire onSurfaceTextureAvailable again, so the
        // camera is opened directly.
        if (previewView.isAvailable()) {
            openCamera(previewView.getSurfaceTexture());
        } else {
            previewView.setSurfaceTextureListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released as when the texture goes, so that onResume can open the camera again.
        onSurfaceTextureDestroyed(previewView.getSurfaceTexture());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // camera is null when permission was missing or it was released on pause; returning true
        // lets the TextureView release the surface.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
