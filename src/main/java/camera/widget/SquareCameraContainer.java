package camera.widget;

import activity.CameraActivity;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import camera.CameraManager;
import camera.util.FileUtil;

/**
 * Square camera preview (as tall as it is wide). The camera is open between onStart and onStop
 * while the preview surface exists; it is opened through CameraManager. A taken photo is saved
 * by FileUtil and its path handed to the bound CameraActivity.
 */
public class SquareCameraContainer extends FrameLayout implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private CameraActivity activity;
    private Camera camera;
    private int cameraId = 0;
    private boolean started;
    private boolean surfaceReady;

    public SquareCameraContainer(Context context) {
        super(context);
        init(context);
    }

    public SquareCameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void bindActivity(CameraActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        started = true;
        if (surfaceReady) {
            openCamera();
        }
    }

    public void onStop() {
        started = false;
        closeCamera();
    }

    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Preview stops after a picture; it is restarted for the next one.
                cam.startPreview();
                String path = FileUtil.savePhoto(data);
                if (path == null) {
                    Toast.makeText(getContext(), "照片保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    activity.postTakePhoto(path);
                }
            }
        });
    }

    /**
     * Moves to the next camera (back to front and round again) and reopens the preview.
     */
    public void switchCamera() {
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        if (started && surfaceReady) {
            openCamera();
        }
    }

    private void openCamera() {
        try {
            camera = CameraManager.getInstance(getContext()).openCamera(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            camera.setDisplayOrientation(displayOrientation(info));
            // The saved JPEG is turned the way the sensor is mounted, so it stands upright.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(info.orientation);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            Toast.makeText(getContext(), "相机打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeCamera() {
        CameraManager.getInstance(getContext()).releaseActivityCamera();
        camera = null;
    }

    /**
     * Preview rotation for the screen's rotation; a front camera's preview is also mirrored.
     */
    private int displayOrientation(Camera.CameraInfo info) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (started) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }
}
