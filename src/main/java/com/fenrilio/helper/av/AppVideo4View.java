/*
 * Shows a live camera preview on this view's surface and hands the camera, the surface holder, the
 * measured size and the display rotation to callers through the AppAV accessors. Attaching picks a
 * camera id, opens that camera, turns its preview to match the screen rotation and registers the
 * view for surface callbacks. On each surface change the largest supported picture and preview
 * sizes are applied before the preview starts. The cameraId, camera and orientation fields are
 * shared with the nested listener, which updates the capture rotation as the device turns.
 * surfaceChanged relies on an earlier attach having opened the camera and built the listener.
 */
package com.fenrilio.helper.av;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.fenrilio.helper.util.UtilToast;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera preview view on the legacy Camera API. The camera opens on attach and is released in
 * surfaceDestroyed, which detach also calls; a surface created again while attached opens it again.
 */
public class AppVideo4View extends SurfaceView implements AppAV<Camera, SurfaceHolder>, SurfaceHolder.Callback {

    /**
     * Set in surfaceCreated and cleared on release, so output() returns null between those two
     * points.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Null before attach and after release. openCamera opens a camera only while this is null, so
     * it never opens a second one.
     */
    private Camera camera;
    /**
     * -1 when the device has no camera; attach then returns early, so no callback or listener is
     * set up.
     */
    private int cameraId;

    /**
     * Taken straight from the measure specs, so it is the spec size, which may differ from the
     * size super.onMeasure finally sets; width also picks the video size that is logged.
     */
    private int width;
    private int height;
    /**
     * Degrees passed to setDisplayOrientation, kept so that surfaceCreated can apply them again to
     * a reopened camera.
     */
    private int orientation;

    public AppVideo4View(Context context) {
        super(context);
    }

    public AppVideo4View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppVideo4View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        cameraId = getDefaultCameraId();
        if (cameraId == -1) {
            return;
        }

        // Must come before the orientation step, because setCameraDisplayOrientation calls the
        // camera.
        openCamera(cameraId);

        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        setCameraDisplayOrientation(rotation, cameraId);

        // Created but not enabled; surfaceChanged enables it once the preview is running.
        orientationListener = new OrientationListener(getContext());

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // Push buffers are what the legacy camera preview needs; newer platforms ignore this call
        // and set the type on their own.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
    }

    /**
     * The loop doesn't stop at the first match, so the last back camera wins. For example, ids 0
     * back, 1 front and 2 back give 2. With no back camera, id 0 is used if any camera exists,
     * else -1 after a toast.
     */
    private int getDefaultCameraId() {
        int defaultId = -1;
        int cameraCount = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                defaultId = i;
            }
        }

        if (-1 == defaultId) {
            if (cameraCount > 0) {
                defaultId = 0;
            } else {
                UtilToast.show("没有摄像头");
            }
        }
        return defaultId;
    }

    private void openCamera(int id) {
        if (camera == null) {
            camera = Camera.open(id);
        }
    }

    /**
     * Works out the clockwise degrees the preview must turn to look upright and stores them in
     * orientation. Front cameras are mirrored, so the sum is negated: sensor 270 and screen 90
     * give (270+90)%360=0, then 0. Back cameras subtract: sensor 90 and screen 0 give 90, and
     * screen 90 gives 0.
     */
    public void setCameraDisplayOrientation(int displayRotation, int cameraId) {

        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        // Stays 0 for any value other than the four rotation constants.
        int degrees = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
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

        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (cameraInfo.orientation + degrees) % 360;
            orientation = (360 - orientation) % 360;
        } else {  // back-facing
            orientation = (cameraInfo.orientation - degrees + 360) % 360;
        }
        // Needs a camera that is already open.
        camera.setDisplayOrientation(orientation);
    }

    @Override
    protected void onDetachedFromWindow() {
        // If surfaceDestroyed has already run, the null camera throws inside its try, so only the
        // listener is disabled here.
        surfaceDestroyed(surfaceHolder);
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // Kept for output(). The camera released by an earlier surfaceDestroyed (app sent to
            // the background) is opened again, turned as before. An IOException from
            // setPreviewDisplay is logged and the holder stays stored.
            this.surfaceHolder = surfaceHolder;
            openCamera(cameraId);
            this.camera.setDisplayOrientation(orientation);
            this.camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            Log.e("AppVideo4View", "setPreviewDisplay", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Runs on every surface change, including the first one after surfaceCreated, so the sizes
        // are set again before each startPreview.
        setCameraParameters();
        camera.startPreview();
        // Capture rotation updates start only with the preview, and surfaceDestroyed stops them
        // again.
        orientationListener.enable();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        try {
            // The preview is stopped before release. If a call here throws, the later lines are
            // skipped and the fields keep their values.
            camera.stopPreview();
            camera.release();
            camera = null;
            this.surfaceHolder = null;
        } catch (Exception e) {
        }
        // Outside the try, so rotation events stop even when releasing throws. With no camera there
        // is no listener.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Returns at once when there is no camera. Otherwise it builds all changes on one Parameters
     * object and applies them in a single setParameters call at the end.
     */
    private void setCameraParameters() {
        if (camera == null) {
            return;
        }

        Parameters parameters = camera.getParameters();
        // Sizes are chosen by width only. Collections.sort is stable, so among sizes with equal
        // width, the one listed last wins.
        Size picSize = getMaxSize(parameters.getSupportedPictureSizes());
        parameters.setPictureSize(picSize.width, picSize.height);
        Log.e("TAG", "最终设置的picsize: picSize.width: " + picSize.width + " picSize.height: " + picSize.height);

        // This list may be null when the device has no separate video sizes. The size chosen here
        // only feeds the log, and there may be none whose height equals the width.
        List<Size> videoSizes = parameters.getSupportedVideoSizes();
        if (videoSizes != null && !videoSizes.isEmpty()) {
            Size previewSize = getMaxSize4Width(videoSizes, width);
            if (previewSize != null) {
                Log.e("TAG", "获取到的：" + "video_width===" + previewSize.width + " video_height=== " + previewSize.height);
            }
        }

        Size previewSize = getMaxSize(parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Log.e("TAG", "最终设置的预览尺寸,previewSize.width: " + previewSize.width + " previewSize.height: " + previewSize.height);

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.size() > 0 && focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }
        // The preview size has to be in place before startPreview, which surfaceChanged calls
        // right after this.
        camera.setParameters(parameters);
    }

    /**
     * 根据比例获取合适的
     */
    public Size getProperSize4Ratio(List<Size> sizes, float ratio) {
        // Sorts the given list in place by width. It returns the widest size whose float
        // width/height exactly equals ratio, else the widest exact 4:3 size, else null. For
        // example, 16f/9f with 1280x720 and 1920x1080 returns 1920x1080.
        Size result = null;
        Collections.sort(sizes, new SizeL2hComparator());
        for (Size size : sizes) {
            if ((float) size.width / (float) size.height == ratio) {
                result = size;
            }
        }
        if (result == null) {
            // fall back to 4:3
            for (Size size : sizes) {
                if ((float) size.width / (float) size.height == 4f / 3f) {
                    result = size;
                }
            }
        }
        return result;
    }

    /**
     * 根据宽度获取合适的视频尺寸
     */
    public Size getMaxSize4Width(List<Size> sizes, int width) {
        // Compares each size's height, not its width, to the given value and returns the widest
        // match after sorting in place, or null if none matches. For example, 1080 with 1440x1080
        // and 1920x1080 gives 1920x1080.
        Size result = null;
        Collections.sort(sizes, new SizeL2hComparator());
        for (Size size : sizes) {
            if (size.height == width) {
                result = size;
            }
        }
        return result;
    }

    /**
     * 获取最大的尺寸
     */
    public Size getMaxSize(List<Size> sizes) {
        // Sorts in place by width and takes the last entry; an empty list gives null.
        Collections.sort(sizes, new SizeL2hComparator());
        Size result;
        if (sizes != null && !sizes.isEmpty()) {
            result = sizes.get(sizes.size() - 1);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Null until attach finds a camera; surfaceChanged enables it and surfaceDestroyed disables
     * it.
     */
    private OrientationListener orientationListener;

    /**
     * Turns device tilt into the capture rotation set with Parameters.setRotation, which is
     * separate from the on-screen preview orientation.
     */
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (ORIENTATION_UNKNOWN == orientation) {
                return;
            }

            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            // Integer division rounds to the nearest multiple of 90: 44 gives 0, 45 gives 90 and
            // 350 gives 360, which the modulo below folds back.
            orientation = (orientation + 45) / 90 * 90;
            int rotation;
            if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                // Example: a front camera with sensor 270 and device 90 gives
                // (270-90+360)%360=180; a back camera with sensor 90 and device 90 gives 180.
                rotation = (info.orientation - orientation + 360) % 360;
            } else {  // back-facing camera
                rotation = (info.orientation + orientation) % 360;
            }

            // Does nothing when the camera field is null.
            if (null != camera) {
                Parameters parameters = camera.getParameters();
                parameters.setRotation(rotation);
                camera.setParameters(parameters);
            }
        }
    }

    @Override
    public int width() {
        return width;
    }

    @Override
    public int height() {
        return height;
    }

    @Override
    public int orientation() {
        return orientation;
    }

    @Override
    public Camera module() {
        return camera;
    }

    @Override
    public SurfaceHolder output() {
        return surfaceHolder;
    }

    /**
     * Compares width only, so sizes of equal width count as equal and keep their list order under
     * Collections.sort.
     */
    private class SizeL2hComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return lhs.width < rhs.width ? -1 : (lhs.width > rhs.width) ? 1 : 0;
        }
    }
}
