package camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Owns the camera opened for the camera screen and its option buttons: the flash text cycles
 * off, on and auto on each tap; the switch button shows only when the device has more than one
 * camera. One instance for the app.
 */
public class CameraManager {
    private static CameraManager instance;

    private Context context;
    private Camera camera;
    private TextView flashView;
    private ImageView switchView;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CameraManager getInstance(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
        return instance;
    }

    public void bindOptionMenuView(TextView flashView, ImageView switchView) {
        this.flashView = flashView;
        this.switchView = switchView;
        switchView.setVisibility(canSwitch() ? View.VISIBLE : View.GONE);
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashView.setVisibility(View.GONE);
            return;
        }
        showFlash();
        flashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                    flashMode = Camera.Parameters.FLASH_MODE_ON;
                } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
                    flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                } else {
                    flashMode = Camera.Parameters.FLASH_MODE_OFF;
                }
                showFlash();
                applyFlash();
            }
        });
    }

    /**
     * Drops the option views of the screen that goes away.
     */
    public void unbinding() {
        if (flashView != null) {
            flashView.setOnClickListener(null);
        }
        flashView = null;
        switchView = null;
    }

    public boolean canSwitch() {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * Opens the camera with this id, closing the one open before, and sets the chosen flash mode.
     */
    public Camera openCamera(int cameraId) {
        releaseActivityCamera();
        camera = Camera.open(cameraId);
        applyFlash();
        return camera;
    }

    public void releaseActivityCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void showFlash() {
        if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            flashView.setText("打开");
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)) {
            flashView.setText("自动");
        } else {
            flashView.setText("关闭");
        }
    }

    /**
     * A camera without that flash mode (front cameras often have no flash) keeps its own.
     */
    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }
}
