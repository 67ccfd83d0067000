/*
 * Records a short video while the start button is held: camera preview frames and microphone
 * samples both go into one CameraStreamer, and the finished file is passed to the host activity.
 * onCreate opens the back camera, or the front one when there is no back camera. onPreviewReady
 * then reads the preview size and format once per camera, and startRecording refuses to begin
 * until that has happened. Touch down starts recording; touch up or cancel sets pendingStop and
 * calls stopRecording, whose completion callback runs handleRecordResult on the UI thread. The
 * recording flag gates both frame callbacks, while discardRecord and the elapsed time decide
 * whether the file is delivered or deleted.
 */
package com.obdario.chat.activity.fragment;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.video.view.CameraPreviewView;
import com.rensavio.video.view.RecordProgressBar;
import com.misadex.AudioRecorder2;
import com.misadex.BuglyHelper;
import com.misadex.CameraHelper2;
import com.misadex.CameraStreamer;
import com.misadex.FileUtils2;
import com.misadex.StorageManager;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * 小视频录制
 */
public class SmallVideoRecorderFragment extends BaseFragment implements View.OnTouchListener,
        View.OnClickListener, CameraPreviewView.CameraPreviewCallback,
        AudioRecorder2.AudioRecordListener,Camera.PreviewCallback{

    /**
     * Currently open camera; onClick replaces it after a successful switch.
     */
    public Camera camera;
    /**
     * Null until onPreviewReady reads it, and reset to null by onClick so the new camera's size is
     * read again; startRecording refuses to start while it is null.
     */
    public Camera.Size previewSize;
    public int previewFormat;
    /**
     * -1 when the device reports neither a back nor a front camera, which makes onCreate close the
     * fragment.
     */
    public int cameraId;
    /**
     * Stays -1 until setupCamera computes it; it is handed to videoRecorder before each start.
     */
    public int cameraOrientation = -1;
    /**
     * Either id is -1 when that camera is missing, which hides the toggle button.
     */
    public int frontCameraId,backCameraId;
    public Camera.CameraInfo cameraInfo; // 当前摄像头属性
    public CameraPreviewView cameraPreview;
    public RecordProgressBar recordProgressBar;
    public View toggleCameraButton,startButton,cancelTipView,releaseCancelTipView;
    public ImageView closeButton;

    /**
     * One streamer is reused for every recording; handleRecordResult and onPause read its output
     * path after a stop.
     */
    public CameraStreamer videoRecorder = new CameraStreamer();
    public AudioRecorder2 audioRecorder = new AudioRecorder2();//音频录制
    /**
     * Overwritten by the audio recorder's own value in initAudioRecorder and passed to
     * videoRecorder.start.
     */
    public int audioEncoding = 1;
    /**
     * Limit in milliseconds; onPreviewFrame stops once the elapsed time reaches it, and the
     * progress bar gets 9000 / 1000 = 9 seconds.
     */
    public int maxDuration = 9000;
    /**
     * Set only when a start succeeds; used for both the time limit and the 2000 ms minimum length.
     */
    public long recordStartTime = 0;
    /**
     * Y position at ACTION_DOWN; every ACTION_MOVE measures its drag distance from here.
     */
    public float touchStartY;
    /**
     * Starts true so a result with no touch-down is deleted; ACTION_DOWN clears it and an upward
     * drag of over 100 px or onPause sets it again.
     */
    public boolean discardRecord = true;
    /**
     * Set on touch release or cancel and by onPause; stopRecording finalises the output file only
     * when this is true, so a stop from the time limit alone does not.
     */
    public volatile boolean pendingStop = false;

    /**
     * Read in the preview-frame and audio-sample callbacks to decide whether to encode; it is set
     * true only after a successful start.
     */
    public volatile boolean recording = false;


    /**
     * If no camera id is found or opening fails, camera stays null and the fragment removes
     * itself; the audio recorder is set up only when a camera opened.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backCameraId = CameraHelper2.getBackCameraId();
        frontCameraId = CameraHelper2.getFrontCameraId();
        cameraId = backCameraId == -1 ? frontCameraId:backCameraId;
        if (cameraId == -1 || (camera = CameraHelper2.openCamera(cameraId)) == null) {
            showShortToast(R.string.open_camera_failed);
            closeFragment();
        } else {
            initAudioRecorder();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null camera means onCreate already failed, so the layout and listeners are never set
        // up.
        if (camera == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.fragment_small_video_recorder, container, false);

        cancelTipView = view.findViewById(R.id.cancelTipTextView);
        releaseCancelTipView = view.findViewById(R.id.releaseToCancelTipTextView);

        recordProgressBar = (RecordProgressBar) view.findViewById(R.id.recordProgressBar);
        recordProgressBar.setRunningTime(maxDuration / 1000);

        cameraPreview = (CameraPreviewView) view.findViewById(R.id.camera_preview);
        cameraPreview.setCallback(this);

        View zoomTipView = view.findViewById(R.id.zoomTipTextView);
        // Hides the zoom tip after 3 s; the runnable holds the view weakly, so a destroyed view is
        // simply skipped.
        new Handler().postDelayed(new HideViewRunnable(zoomTipView), 3000);

        startButton =  view.findViewById(R.id.button_start);
        startButton.setOnTouchListener(this);

        // Must run after cameraPreview is found, because setupCamera hands the camera to it.
        setupCamera();

        toggleCameraButton = view.findViewById(R.id.toggleCameraButton);
        toggleCameraButton.setOnClickListener(this);
        // The toggle only makes sense when both a front and a back camera exist.
        toggleCameraButton.setVisibility(backCameraId == -1 || frontCameraId == -1 ? View.GONE : View.VISIBLE);

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the fragment directly, then tells NewChatActivity that the recorder has
                // closed so it can restore its input state.
                getActivity().getSupportFragmentManager().beginTransaction().remove(SmallVideoRecorderFragment.this).commitAllowingStateLoss();
                if (getActivity() instanceof NewChatActivity) {
                    ((NewChatActivity) getActivity()).onRecorderClosed();
                    ((NewChatActivity) getActivity()).restoreInputState();
                }
            }
        });

        return view;
    }

    /**
     * Refreshes cameraInfo for the current cameraId, computes the display orientation that
     * startRecording later passes to the streamer, and attaches the camera to the preview view.
     */
    public final void setupCamera() {
        if (cameraInfo == null) {
            cameraInfo = new Camera.CameraInfo();
        }
        Camera.getCameraInfo(cameraId, cameraInfo);
        cameraOrientation = CameraHelper2.getCameraDisplayOrientation(getActivity(), cameraId, camera);
        cameraPreview.setCamera(camera, cameraId);
    }

    @Override
    public void onDestroyView() {
        // Unhooks the button listeners and releases the camera when the view is torn down.
        super.onDestroyView();
        if (startButton != null) {
            startButton.setOnTouchListener(null);
        }
        if (toggleCameraButton != null) {
            toggleCameraButton.setOnClickListener(null);
        }
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
    }

    /**
     * Only the toggle button uses this listener, because the close button has its own. It releases
     * the old camera before opening the other one; if the open fails, the camera field is left
     * unchanged.
     */
    @Override
    public void onClick(View view) {
        cameraPreview.releaseCamera();
        cameraId = cameraId == backCameraId ? frontCameraId : backCameraId;
        Camera newCamera = CameraHelper2.openCamera(cameraId);
        if (newCamera == null) {
            showShortToast(R.string.open_camera_failed);
        } else {
            camera = newCamera;
            previewSize = null;
            setupCamera();
        }
    }

    @Override
    public void onPreviewReady() {
        // Runs once per camera; onClick clears previewSize when switching cameras.
        if (previewSize == null) {
            // Runs once per camera, because previewSize is non-null afterwards until onClick
            // clears it.
            previewSize = camera.getParameters().getPreviewSize();
            previewFormat = this.camera.getParameters().getPreviewFormat();
            camera.setPreviewCallbackWithBuffer(this);
            // Buffer bytes are width × height × bits per pixel / 8; for example, a 1280×720
            // preview at 12 bits per pixel needs 1280*720*12/8 = 1,382,400 bytes.
            camera.addCallbackBuffer(new byte[previewSize.width * previewSize.height *
                    ImageFormat.getBitsPerPixel(previewFormat) / 8]);
            // Passes height / width as the view ratio; for example, 720 / 1280 gives 0.5625.
            cameraPreview.setViewWHRatio(previewSize.height * 1.0f / previewSize.width);
            camera.setPreviewCallback(this);
        }
    }

    @Override
    public void onRecordSample(byte[] bytes) {
        // Audio samples are encoded into the same streamer as the video only while recording.
        // Exceptions are logged rather than thrown.
        if (recording) {
            try {
                videoRecorder.encodeAudioFrame(bytes);
            } catch (Exception e) {
                BuglyHelper.logWithTag("视频", "视频录制异常 onRecordSample " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * This and the next two listener callbacks are required by AudioRecordListener and do nothing.
     */
    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onRecordStateChanged(boolean b) {

    }

    /**
     * Encodes each frame while recording, then stops once the elapsed time reaches maxDuration.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            if (!recording) {
                return;
            }

            long time = System.currentTimeMillis() - recordStartTime;
            try {
                videoRecorder.encodeVideoFrame(data);
            } catch (Exception e) {
                BuglyHelper.logWithTag("视频", "视频录制异常 onPreviewFrame " + e.getLocalizedMessage());
            }
            if (time < maxDuration) {
                return;
            }

            // At this point pendingStop is normally still false, so this only halts capture. For
            // example, at 9000 ms recording ends, and the file is finalised later when the finger
            // lifts and ACTION_UP calls stopRecording with pendingStop set.
            stopRecording();

        } finally {
            // Hands the buffer back to the camera even when not recording; with buffered preview
            // callbacks, frames arrive only while a buffer is queued.
            camera.addCallbackBuffer(data);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // An interrupted recording is marked for discard and finalised, and its output path is
        // deleted here. Whether or not it was recording, the camera is released and the fragment
        // closed.
        if (videoRecorder != null && recording) {
            discardRecord = true;
            pendingStop = true;
            stopRecording();
            //拿到该文件并做删除
            String videoPath = videoRecorder.getOutputUrl();
            FileUtils2.deleteQuietly(videoPath);
        }
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        closeFragment();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // All events are consumed (returning true) so the start button keeps getting MOVE and UP
        // after DOWN.
        int action = event.getAction();
        AppLogs.e(SmallVideoRecorderFragment.class.getSimpleName(), "onTouch action: " + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Both flags are reset before each start so values left from a previous recording
                // do not apply.
                discardRecord = false;
                pendingStop = false;
                touchStartY = event.getY();
                startRecording();
                recordProgressBar.start();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // stopRecording finalises the file only when this flag is set.
                pendingStop = true;//记录已经设置为结束
                stopRecording();
                break;

            case MotionEvent.ACTION_MOVE:
                // A negative dy means the finger moved up. For example, starting at 800 and now at
                // 650 gives -150, which is below -100 and switches to the cancel state; moving
                // back within 100 px restores the normal state.
                float dy = event.getY() - touchStartY;
                if (dy < -100) {
                    // Switches the UI only on the first move past the threshold, not on every move
                    // event.
                    if (discardRecord == false) {
                        discardRecord = true;
                        cancelTipView.setVisibility(View.GONE);
                        releaseCancelTipView.setVisibility(View.VISIBLE);
                        recordProgressBar.switchToCancelState();
                    }
                } else {
                    discardRecord = false;
                    cancelTipView.setVisibility(View.VISIBLE);
                    releaseCancelTipView.setVisibility(View.GONE);
                    recordProgressBar.switchToNormalState();
                }
                break;
        }
        return true;
    }

    /**
     * Hides a view later without keeping it alive; it uses INVISIBLE, so the view's layout space
     * is kept.
     */
    public static class HideViewRunnable implements Runnable {

        public WeakReference<View> viewRef;

        public HideViewRunnable(View view) {
            viewRef = new WeakReference<View>(view);
        }

        @Override
        public void run() {
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    //初始化AudioRecorder实例，设置音频采样率及录音回调
    public final void initAudioRecorder() {
        // The sample rate is 16000 Hz. The encoding value read back here is what the video
        // streamer is started with.
        audioRecorder.setSampleRate(16000);
        audioRecorder.setListener(this);
        audioEncoding = audioRecorder.getAudioEncoding();
    }

    /**
     * Refuses to start if already recording, if the SD card is unavailable, or before the preview
     * size is known.
     */
    public final void startRecording() {
        if (recording) {
            showShortToast(R.string.recording_now);
            return;
        }

        if (!FileUtils2.isSdcardAvailable()) {
            showShortToast(R.string.sdcard_unavailable);
            return;
        }
        if (previewSize == null) {
            showShortToast("获取摄像头数据失败");
            return;
        }
        videoRecorder.setOrientation(cameraOrientation);
        // The output path is new on each start. On success, the start time and the recording flag
        // are set before audio starts, so the first audio samples already reach the encoder.
        if (videoRecorder.start(cameraInfo, previewSize.width, previewSize.height, previewFormat, audioEncoding, createVideoPath())) {
            recordStartTime = System.currentTimeMillis();
            recording = true;
            audioRecorder.start();//启动录音
        } else {
            recording = false;
            showShortToast("开启失败");
        }
    }

    /**
     * Two separate steps. Audio and the UI are stopped only if still recording, and the streamer
     * is finalised only when pendingStop is set. That allows a time-limit call followed by a
     * release call.
     */
    public final void stopRecording() {
        if (recording) {
            recording = false;
            recordProgressBar.stop();
            cancelTipView.setVisibility(View.GONE);
            releaseCancelTipView.setVisibility(View.GONE);
            audioRecorder.stop();//停止录音
        }
        if(pendingStop){
            try{
                // The completion callback checks that the activity still exists and is not
                // finishing, then posts handleRecordResult to the UI thread.
                videoRecorder.stop(()->{
                    if(getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    getActivity().runOnUiThread(this::handleRecordResult);
                });
            }catch (Exception e){
                BuglyHelper.logWithTag("视频", "视频录制异常 stop " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * With no output path nothing happens. A discarded recording is deleted without closing the
     * fragment.
     */
    public final void handleRecordResult() {
        String videoPath = videoRecorder.getOutputUrl();
        AppLogs.e("Casey", "videoPath--" + videoPath);
        if (videoPath == null) {
            return;
        }
        if (discardRecord) {
            FileUtils2.deleteQuietly(videoPath);
        } else {
            // Elapsed time is measured when the result arrives. For example, a release at 1500 ms
            // falls under 2000, so the file is deleted with a "too short" toast.
            long pastTime = System.currentTimeMillis() - recordStartTime;
            AppLogs.e("SmallVideoRecorderFragment", "pastTime = " + pastTime);
            if (pastTime < 2000) {//移除
                showShortToast(R.string.record_time_too_short);
                FileUtils2.deleteQuietly(videoPath);
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity == null) {
                FileUtils2.deleteQuietly(videoPath);
            } else {
                // The path goes to the activity only if it implements OnRecordFinishedListener;
                // the fragment closes either way.
                if (activity instanceof OnRecordFinishedListener) {
                    ((OnRecordFinishedListener) activity).onRecordFinished(videoPath);
                }
            }

            closeFragment();
        }
    }

    public final String createVideoPath() {
        // Names the file after the current millisecond timestamp under the small-video sub path.
        return FileUtils2.buildVideoPath(StorageManager.smallVideoSubPath, null, Long.toString(System.currentTimeMillis()));
    }


    public void closeFragment() {
        // Skipped when there is no fragment manager. The state-loss commit lets removal happen
        // from onPause or onCreate.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Implemented by the host activity to receive the path of a kept recording.
     */
    public interface OnRecordFinishedListener {
        void onRecordFinished(String mediaPath);
    }
}
