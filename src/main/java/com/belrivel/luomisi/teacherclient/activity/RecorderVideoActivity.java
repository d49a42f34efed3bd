/*
 * Records a video with the legacy Camera API and MediaRecorder. The VideoView surface callbacks
 * drive the camera: it is opened when the surface exists and released when the surface goes away.
 * Starting hands the unlocked camera to a MediaRecorder that writes an mp4 into the app's movies
 * folder, and stopping releases the recorder and locks the camera again. camera, recorder and path
 * are shared between these steps, so recording cannot start without an open camera. The "send"
 * action returns the last good path and its duration in seconds.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;

/**
 * 拍摄视频：VideoView 的画面作相机预览，MediaRecorder 录制，计时器显示时长；
 * 录完点右上角“发送”以 RESULT_OK 返回 "path"（文件路径）和 "dur"（时长，秒）
 */
public class RecorderVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    @BindView(R.id.switch_btn)
    Button btn_switch;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.recorder_start)
    ImageView btnStart;
    @BindView(R.id.recorder_stop)
    ImageView btnStop;

    private Camera camera;
    /**
     * Index into the device cameras, from 0 to getNumberOfCameras() - 1; 0 is opened first.
     */
    private int cameraId = 0;
    /** 当前相机画面相对竖屏的旋转角度，录制时写进文件 */
    private int orientation;
    private MediaRecorder recorder;
    /**
     * Set when recording starts and set to null when recording fails, so "send" is shown only for
     * a usable file.
     */
    private String path;
    /**
     * Length in whole seconds of the most recent recording, measured from the chronometer.
     */
    private int duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_video);
    }

    @Override
    protected void initView() {
        // The screen is locked to portrait so the rotation from the camera sensor alone fits both
        // preview and file.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        tvTitle.setText("拍摄视频");
        tvTitleRight.setText("发送");
        // The switch button is shown only when there is more than one camera to cycle through.
        btn_switch.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        // The camera is opened from surfaceCreated, because the preview needs an existing surface.
        mVideoView.getHolder().addCallback(this);
    }

    @Override
    protected void setOnClick() {
        btn_switch.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_btn:
                // Cycles through the cameras, e.g. with 2 cameras: 0 to 1, then back to 0; the
                // button is disabled while recording, so this runs only between recordings.
                cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
                openCamera();
                break;
            case R.id.recorder_start:
                startRecording();
                break;
            case R.id.recorder_stop:
                stopRecording();
                break;
            case R.id.tv_title_right:
                // Reachable only after a stop that kept the file, since the button is hidden
                // otherwise.
                Intent data = new Intent();
                data.putExtra("path", path);
                data.putExtra("dur", duration);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // If the surface goes away mid-recording, the recording is stopped first, which also locks
        // the camera again before it is released.
        if (recorder != null) stopRecording();
        releaseCamera();
    }

    private void openCamera() {
        // Releasing first lets a camera switch reopen cleanly, since only one Camera instance is
        // held.
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            orientation = info.orientation;
            // 前置摄像头的预览是镜像的，方向要反过来转
            camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - orientation) % 360 : orientation);
            camera.setPreviewDisplay(mVideoView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // On failure camera is null, so startRecording returns at once until a later open
            // works.
            releaseCamera();
            UtilToast.show("无法打开相机");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startRecording() {
        // Without an open camera there is nothing to record from, so the tap is ignored.
        if (camera == null) return;
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // File name is the current time in milliseconds; internal storage is used when external
        // app storage is unavailable.
        path = new File(dir != null ? dir : getFilesDir(), System.currentTimeMillis() + ".mp4").getPath();
        // MediaRecorder needs the camera unlocked before setCamera, and its setters must come in
        // this order: sources, then profile, then output, then prepare.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // The low-quality profile for this camera sets output format, encoders, size and bit rates
        // at once.
        recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW));
        // Uses the unmirrored sensor orientation, so players rotate the file upright even for the
        // front camera.
        recorder.setOrientationHint(orientation);
        recorder.setOutputFile(path);
        recorder.setPreviewDisplay(mVideoView.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // releaseRecorder also locks the camera again, so the preview keeps working after a
            // failed start.
            releaseRecorder();
            path = null;
            tvTitleRight.setVisibility(View.GONE);
            UtilToast.show("录制失败");
            return;
        }
        // The chronometer base is the start time; stopRecording computes the duration from it.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        btnStart.setVisibility(View.GONE);
        btnStop.setVisibility(View.VISIBLE);
        // Switching cameras while recording would close the camera the recorder is using.
        btn_switch.setEnabled(false);
        tvTitleRight.setVisibility(View.GONE);
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 开始后马上停止时没有可用的画面，文件作废
            new File(path).delete();
            path = null;
        }
        releaseRecorder();
        chronometer.stop();
        // Duration is truncated to whole seconds, e.g. base 10000 ms and stop at 13500 ms give 3.
        duration = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
        btnStop.setVisibility(View.GONE);
        btnStart.setVisibility(View.VISIBLE);
        btn_switch.setEnabled(true);
        // "Send" appears only when the stop kept a file.
        tvTitleRight.setVisibility(path != null ? View.VISIBLE : View.GONE);
    }

    private void releaseRecorder() {
        // The recorder is released before camera.lock gives the camera back to this activity for
        // preview or release.
        recorder.release();
        recorder = null;
        camera.lock();
    }
}
