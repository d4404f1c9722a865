/*
 * Records a short portrait clip from a device camera into one MPEG-4 file, then registers it with
 * the media scanner and passes it to an uploader. Once the preview surface exists, surfaceCreated
 * and onResume open the camera, start the preview and let chooseCameraParameters pick a frame rate
 * and video size. Tapping start makes startRecording build a MediaRecorder if none exists and
 * starts a 10-second countdown. The recorder's max-duration event, an error or onPause stops
 * recording and releases the camera; when the countdown ends, a dialog offers to send, play or
 * retake the clip. The camera, mediaRecorder, cameraId, videoPath and the chosen size and rate are
 * shared by all these steps, and the camera must be unlocked while the recorder owns it.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.CameraUtils;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class BeautyRecorderVideoActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener{
    private MediaRecorder mediaRecorder;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private VideoView videoView;
    private ImageView startButton;
    private ImageView stopButton;
    private Button switchButton;
    private PowerManager.WakeLock wakeLock;
    private RecordCountDownTimer countdownTimer;
    private SysConfigApi videoUploader;
    /**
     * Shows the whole seconds left in the recording countdown and is cleared when the countdown
     * ends.
     */
    TextView countdownText;

    // recorded video path
    String videoPath = "";

    // record with default values
    private int videoWidth = 480;
    /**
     * Used only when the camera reports no preview sizes; otherwise chooseCameraParameters
     * overwrites both dimensions.
     */
    private int videoHeight = 480;

    // 0 = back camera, 1 = front camera
    private int cameraId = 0;
    Camera.Parameters cameraParameters = null;

    String electionUserId;	// 选手id
    String electionUserDataId;	// 选手资料id

    /**
     * -1 means no rate was chosen, so prepareRecorder leaves the recorder's default frame rate in
     * place.
     */
    int frameRate = -1;


    /**
     * Created once by sendVideo and reused for later sends.
     */
    MediaScannerConnection scannerConnection = null;
    ProgressDialog progressDialog = null;
    /**
     * Receives the upload result; it dismisses the progress dialog first, then a what of 1 returns
     * result code 103 and closes the screen, and any other code shows a network error toast.
     */
    private Handler messageHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            // Skips all handling when isDestroyed is set, so a late reply touches no dialog and
            // does not finish.
            if (isDestroyed) return;

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    String json = bundle.getString(Constants.applyAction);
                    setResult(103);
                    finish();
                    break;
                default:
                    try {
                        MessageUtils2.showToast(BeautyRecorderVideoActivity.this.getString(R.string.network_err), BeautyRecorderVideoActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    };

    /**
     * Reads the two contestant ids from the launching intent, binds the controls and gets the
     * uploader from DaoFactory. Registering this activity as the surface callback is what later
     * triggers surfaceCreated to open the camera and start the preview.
     */
    private void initViews() {
        Intent intent = super.getIntent();
        electionUserId = intent.getStringExtra("electionUserId");
        electionUserDataId = intent.getStringExtra("electionUserDataId");
        switchButton = (Button) findViewById(R.id.switch_btn);
        switchButton.setOnClickListener(this);
        switchButton.setVisibility(View.VISIBLE);
        videoUploader = (SysConfigApi) DaoFactory.selectModel("SysConfig", BeautyRecorderVideoActivity.this);
        videoView =  (VideoView) this.findViewById(R.id.mVideoView);
        startButton = (ImageView) this.findViewById(R.id.recorder_start);
        stopButton = (ImageView) this.findViewById(R.id.recorder_stop);
        countdownText = (TextView) this.findViewById(R.id.tv);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(this);
        // On older Android releases a camera preview needs a push-buffer surface; newer releases
        // ignore this setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Creates and acquires a lock only when none is held, so repeated onResume calls do not stack
     * locks; onPause and onDestroy release it and null the field.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
            // A screen-bright lock keeps the display on while the user records.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
            wakeLock.acquire();
        }
    }

    @SuppressLint("NewApi")
    private boolean openCamera() {
        try {
            if (cameraId == 0)
                camera  = Camera.open(cameraId);
            else
                camera  = Camera.open(1);
            camera.getParameters();
            camera.lock();
            surfaceHolder = videoView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            return false;
        }

        return true;
    }

    /**
     * Prefers 15 fps if the camera supports it, else the lowest supported rate. It prefers 640x480
     * if that is a preview size, else the middle entry of the sorted list. When no camera is open
     * it finishes the activity instead.
     */
    private void chooseCameraParameters() {
        boolean foundResolution = false;
        boolean foundFPS = false;

        if (camera == null) {
            finish();
        } else {
            List<Integer> framerates = camera.getParameters().getSupportedPreviewFrameRates();
            if (framerates != null && framerates.size() > 0) {
                // The ascending sort makes get(0) the lowest supported rate, e.g. [24, 30, 10]
                // becomes [10, 24, 30] and 10 is used when 15 is absent.
                Collections.sort(framerates);

                // whether the options contains fps preview
                foundFPS = false;
                for (int index = 0; index < framerates.size(); index++) {
                    if (framerates.get(index) == 15) {
                        foundFPS = true;
                    }
                }
                if (foundFPS) {
                    frameRate = 15;
                } else {
                    frameRate = framerates.get(0);
                }
            }

            List<Camera.Size> list = CameraUtils.getPreviewSizes(camera);
            if (list != null && list.size() > 0) {
                // Sorting with CameraSizeComparator makes the middle pick below depend on that
                // comparator's order.
                Collections.sort(list, new CameraUtils.CameraSizeComparator());

                Camera.Size razSize;
                int index = 0;
                for (index = 0; index < list.size(); index++) {
                    razSize = list.get(index);
                    if (razSize != null) {
                        if (razSize.width == 640 && razSize.height == 480) {
                            foundResolution = true;
                            videoWidth = razSize.width;
                            videoHeight = razSize.height;
                            break;
                        }
                    }
                }

                if (foundResolution == false) {
                    // For a non-empty list, size / 2 is a valid index, e.g. 5 sizes give index 2
                    // and 4 sizes also give index 2.
                    int  middle = list.size() / 2;
                    if (middle >= list.size()) {
                        middle = list.size() - 1;
                    }
                    razSize = list.get(middle);
                    videoWidth = razSize.width;
                    videoHeight = razSize.height;
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private boolean prepareRecorder() {
        // 检查是否储存卡是否可用
        if (!CameraUtils.isStorageMounted()) {
            showNoSdCardError();
            return false;
        }

        // check if the camera is opened
        if (camera == null) {
            if (!openCamera()) {
                showOpenCameraError();
                return  false;
            }
        }

        videoView.setVisibility(View.VISIBLE);
        // The preview is stopped before the camera is handed to the recorder, which drives its own
        // preview on the surface.
        camera.stopPreview();

        mediaRecorder = new MediaRecorder();
        // The camera must be unlocked before setCamera so the media server can use it; every
        // failure path below locks it again.
        camera.unlock();

        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // The hint tags the file so players rotate it upright: 270 degrees for the front camera
        // and 90 for the back camera, matching the portrait preview.
        if (cameraId == 1) {
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90);
        }

        // set the output file format
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        // Encoders can only be set after the output format.
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(videoWidth, videoHeight);
        // 384 * 1024 = 393,216 bits per second.
        mediaRecorder.setVideoEncodingBitRate(384 * 1024);

        if (frameRate != -1) {
            mediaRecorder.setVideoFrameRate(frameRate);
        }

        // The path is fixed, so each recording overwrites the previous file.
        videoPath = generateVideoPath();
        mediaRecorder.setOutputFile(videoPath);
        // After 10,000 ms the recorder stops feeding data and reports
        // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to onInfo; this matches the 10-second
        // countdown.
        mediaRecorder.setMaxDuration(10000);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            // Both failure paths release the half-built recorder and lock the camera again so this
            // process can keep using it.
            e.printStackTrace();
            releaseRecorder();
            camera.lock();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            releaseRecorder();
            camera.lock();
            return false;
        }

        return true;
    }

    /**
     * Nulling the field makes the next startRecording build a fresh recorder through
     * prepareRecorder.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * The dialog cannot be cancelled, so only its button dismisses it, and that closes the
     * activity.
     */
    private void showOpenCameraError() {
        new AlertDialog.Builder(BeautyRecorderVideoActivity.this).setMessage(R.string.Open_the_equipment_failure).setPositiveButton(R.string.enter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                finish();
            }
        }).setCancelable(false).show();
    }

    private void showNoSdCardError() {
        new AlertDialog.Builder(BeautyRecorderVideoActivity.this).setMessage("No sd card!").setPositiveButton(R.string.enter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                finish();
            }
        }).setCancelable(false).show();
    }

    /**
     * Reuses an existing recorder or prepares one, then registers this activity for info and error
     * events before start so the max-duration and error callbacks arrive here.
     */
    public boolean startRecording() {
        if (mediaRecorder == null) {
            if (!prepareRecorder()) {
                return false;
            }
        }

        mediaRecorder.setOnInfoListener(this);
        mediaRecorder.setOnErrorListener(this);
        mediaRecorder.start();
        return true;
    }

    /**
     * Detaches the listeners first so no callback re-enters while stopping. It then releases both
     * the recorder and the camera, so a later preview has to reopen the camera.
     */
    public void stopRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);

            try {
                // An IllegalStateException from stop, e.g. when the recorder was never started, is
                // ignored so the release below still runs.
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
            }
        }
        releaseRecorder();

        if (camera != null) {
            camera.stopPreview();
            releaseCamera();
        }
    }

    /**
     * Any exception during stop or release is ignored; the field is nulled only when release
     * returns normally.
     */
    protected void releaseCamera() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception localException) {
        }
    }

    /** 切换摄相头 */
    @SuppressLint("NewApi")
    public void switchCamera() {
        if (camera == null || Camera.getNumberOfCameras() < 2) {
            return;
        }

        switchButton.setEnabled(false);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        try {
        switch (cameraId) {
            // CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT is 1, the same values cameraId uses.
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                // cameraId changes only after the open succeeds; on failure it still names the old
                // camera, so openCamera below reopens the old camera.
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                break;
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                break;
        }
        } catch (RuntimeException e) {
            // The other camera could not be opened, so the current one is reopened.
            if (!openCamera()) {
                switchButton.setEnabled(true);
                showOpenCameraError();
                return;
            }
        }

        try {
            camera.lock();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(videoView.getHolder());
            camera.startPreview();
            chooseCameraParameters();
        } catch (IOException exception) {
            camera.release();
            camera = null;
        }

        switchButton.setEnabled(true);
    }

    /** 生成视频保存路径 */
    public String generateVideoPath() {
        // Always the same file name in the "temp" storage directory.
        return CameraUtils.getStorageDir("temp") + "/askdeerbeauty.mp4";
    }

    @Override
    public void onBackPressed() {
        // Releases the recorder without stopping it first, then frees the camera before leaving.
        releaseRecorder();
        releaseCamera();
        finish();
    }

    /**
     * Counts down from the length it is given, updating the text once per tick. When it ends, a
     * dialog that cannot be cancelled offers three choices: the positive button sends the clip,
     * the neutral button plays it in an external viewer, and the negative button restarts the
     * preview for a retake.
     */
    class RecordCountDownTimer extends CountDownTimer {
        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            countdownText.setText("");
            String message = getResources().getString(R.string.wancshangc);
            new AlertDialog.Builder(BeautyRecorderVideoActivity.this).setMessage(message).setPositiveButton(R.string.enter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The field is looked up on the dialog's superclass; any reflection
                        // failure is only printed and the click still goes on.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true); // 设置mShowing为true，这样才能关闭弹出框
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // sendVideo does not use its View argument, so null is passed.
                    sendVideo(null);
                }
            }).setNeutralButton(getString(R.string.bofang), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, false); // 设置mShowing为false，使弹出框保持显示
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    // The recorded file's path is parsed as the URI, and the MIME type is given
                    // explicitly so a video player can handle it.
                    intent2.setDataAndType(Uri.parse(videoPath), "video/mp4");
                    startActivity(intent2);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true); //设置mShowing为true，这样才能关闭弹出框
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Recording released the camera, so a retake opens it again before restarting
                    // the preview and choosing parameters.
                    if (camera == null) {
                        openCamera();
                    }

                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                        camera.startPreview();
                        chooseCameraParameters();
                    } catch (IOException e) {

                    }
                }
            }).setCancelable(false).show();
        }

        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 9,400 ms left shows "9".
            countdownText.setText((millisUntilFinished / 1000) + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.recorder_start:
                boolean recording = startRecording();
                if (recording) {
                    Toast.makeText(this, R.string.kaisluz, Toast.LENGTH_SHORT).show();
                    switchButton.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    stopButton.setVisibility(View.VISIBLE);
                    countdownTimer.start();
                }
                break;
            case R.id.switch_btn:
                switchCamera();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.recorder_activity);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseCamera();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        stopRecording();
        Toast.makeText(this, "Recording error has occurred. Stopping the recording", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stopRecording();
            switchButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.INVISIBLE);

            if (videoPath == null) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRecording();
        switchButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        // Because of short-circuiting, openCamera runs only when no camera is held.
        if (camera == null && !openCamera()) {
            showOpenCameraError();
        } else if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (Exception exception) {
                showOpenCameraError();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        countdownTimer = new RecordCountDownTimer(10 * 1000,1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        countdownTimer.cancel();
    }

    /**
     * Does nothing when no video path is set. Otherwise it shows a progress dialog and connects to
     * the media scanner. Once connected, the file is scanned; when the scan completes, the
     * connection closes, RESULT_OK with the scanned path is set and the upload begins. Its reply
     * reaches messageHandler, which sets 103 as the result on success.
     */
    public void sendVideo(View v) {
        if (!TextUtils.isEmpty(videoPath)) {
            // The client and its callbacks are created once; later sends call connect on the same
            // connection.
            if (scannerConnection == null) {
                scannerConnection = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {

                    @Override
                    public void onMediaScannerConnected() {
                        scannerConnection.scanFile(videoPath, "video/*");
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                        scannerConnection.disconnect();
                        progressDialog.dismiss();
                        Log.d("path","localPaht:"+videoPath+"&&&&&&path:"+path+"&&&&&&&&&&uri:"+(uri != null ? uri.getPath() : null));
                        setResult(RESULT_OK, getIntent().putExtra("path",path));
                        // The upload is handed messageHandler, which receives its outcome.
                        videoUploader.uploadElectionUserVideo(messageHandler, videoPath, electionUserId, electionUserDataId);
                        return;
                    }
                });
            }

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.czz));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
            scannerConnection.connect();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the most recent holder, which later preview and recorder calls use.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            if (!openCamera()) {
                showOpenCameraError();
                return;
            }
        }

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            chooseCameraParameters();
        } catch (Exception exception) {
            showOpenCameraError();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
