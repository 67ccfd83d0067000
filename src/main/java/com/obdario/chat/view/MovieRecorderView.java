/*
 * Records camera video with microphone audio into a temporary MP4 file while a progress bar counts
 * elapsed seconds. SurfaceCallback opens the camera when the preview surface is created and
 * releases it when the surface is destroyed, but only while previewEnabled is true; otherwise
 * record opens the camera itself. record creates the file, starts a MediaRecorder on the shared
 * camera and surface, and then a Timer ticks once a second up to maxProgress, when it stops
 * everything and notifies the RecordListener. The camera, recorder and timer are shared fields, so
 * the release order matters: stop the recorder, release it, then release the camera.
 */
package com.obdario.chat.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.makx.liv.R;
import com.obdario.control.tools.AppLogs;
import com.misadex.FileCacheManager;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录制控件
 */
public class MovieRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

    public class SurfaceCallback implements SurfaceHolder.Callback {

        public SurfaceCallback() {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // With previewEnabled false this callback does nothing, which leaves opening the
            // camera to record.
            if (previewEnabled) {
            } else {
                return;
            }
            try {
                openCamera();
            } catch (IOException e) {
                 e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (previewEnabled) {
            } else {
                return;
            }
            releaseCamera();
        }

    }

    public MediaRecorder recorder;// 录制视频的类
    public SurfaceHolder surfaceHolder;
    public Camera camera;// 照相机对象
    /**
     * Counts the seconds recorded. record resets it to 0, and the timer task raises it and copies
     * it to the progress bar.
     */
    public int timeCount;// 时间计数
    public Timer timer;// 计时器
    /**
     * The size is read by startRecording, so a change only affects recordings started afterwards.
     */
    public int videoWidth = 640;// 视频显示宽度
    public int videoHeight = 480;// 视频显示高度
    public RecordListener listener;// 录制完成接口
    public File recordFile = null;// 文件
    public boolean previewEnabled = true;

    /**
     * This is both the progress bar maximum and the number of one-second ticks after which
     * recording stops.
     */
    public int maxProgress = 100;
    public ProgressBar progressBar;

    public SurfaceView surfaceView;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.surface_view, this);
        surfaceView = view.findViewById(R.id.surfaceview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setMax(maxProgress);
        // The holder is kept so openCamera can show the preview on it and startRecording can hand
        // its surface to the recorder.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceCallback());
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public interface RecordListener {
        void onRecordFinished();
    }

    public int getTimeCount() {
        return timeCount;
    }

    public File getmVecordFile() {
        return recordFile;
    }

    /**
     * 创建视频文件
     */
    public final void createRecordFile() {
        // 创建一个临时文件
        File dir = new File(FileCacheManager.audioDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // A new temporary file per call, so each recording gets a unique name; if creation
            // fails, recordFile is set to null.
            recordFile = File.createTempFile("recording", ".mp4", dir);
            AppLogs.d(recordFile.getAbsolutePath());
        } catch (IOException e) {
            recordFile = null;
            e.printStackTrace();
        }
    }

    /**
     * 释放摄像头资源
     */
    public final void releaseCamera() {
        // The preview callback and the preview are stopped first. lock then takes back the camera
        // that openCamera unlocked for the recorder, and only after that is the camera released.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    /**
     * 打开摄像头
     */
    public final void openCamera() throws IOException {
        if (camera != null) {
            releaseCamera();
        }
        // If Camera.open throws, the exception is logged and camera stays null. The method then
        // returns with no preview, so later code must cope with a null camera.
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
        if (camera == null) {
            return;
        }

        setCameraPortrait();
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(surfaceHolder);
        camera.startPreview();
        // Unlocking as the last step hands the camera over to MediaRecorder, which startRecording
        // needs before setCamera can use it.
        camera.unlock();
    }

    /**
     * 开始录制视频
     */
    public final void startRecording() throws IOException {
        // A new recorder is built on every call. The setters below follow the order MediaRecorder
        // requires: sources, then output format, then size, bit rate and encoders, then the output
        // file, then prepare.
        recorder = new MediaRecorder();// 创建mediaRecorder对象
        recorder.reset();
        if (camera != null)
            recorder.setCamera(camera);
        recorder.setOnErrorListener(this);
        recorder.setPreviewDisplay(surfaceHolder.getSurface());
        // 设置录制视频源为Camera(相机)
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // 设置音频采集方式
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//麦克风
        // 设置录制完成后视频的封装格式THREE_GPP为3gp.MPEG_4为mp4
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // 设置音频编码
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 设置视频录制的分辨率
        recorder.setVideoSize(videoWidth, videoHeight);
        // 5 * 1024 * 1024 = 5,242,880 bits per second.
        recorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        // Rotates playback by 90 degrees to match the portrait display orientation set in
        // openCamera.
        recorder.setOrientationHint(90);
        // 设置录制的视频编码
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
        // 设置视频文件输出的路径
        recorder.setOutputFile(recordFile.getAbsolutePath());
        // An IOException from prepare propagates to record. Failures from start are only logged,
        // so a failed start leaves the recorder prepared but not recording.
        recorder.prepare();// 准备录制
        try {
            recorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (camera != null)
            camera.autoFocus(new Camera.AutoFocusCallback() {
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
    }

    /**
     * 释放资源
     */
    public final void releaseRecorder() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            try {
                recorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is cleared even when it was already null, so a later stopRecording skips the
        // stop call.
        recorder = null;
    }

    /**
     * 设置摄像头为竖屏
     */
    public final void setCameraPortrait() {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            // Sets a raw camera parameter by its string key. The preview rotation comes separately
            // from setDisplayOrientation in openCamera.
            params.set("orientation", "portrait");
            camera.setParameters(params);
        }
    }

    /**
     * Stopping first finishes the file. The recorder is released next, and the camera last,
     * because the camera was unlocked for the recorder.
     */
    public void stopAndRelease() {
        stopRecording();
        releaseRecorder();
        releaseCamera();
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // reset puts the recorder back into its idle state after an error. The object itself is
        // kept, so stopRecording will still try stop on it later.
        if (mr != null) {
            try {
                mr.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        // Cancelling the timer ends the tick task. A stop that throws, for example when recording
        // never started, is only logged.
        progressBar.setProgress(0);
        if (timer != null) {
            timer.cancel();
        }
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void record(final RecordListener listener) {
        this.listener = listener;
        createRecordFile();
        // If the temporary file could not be created, nothing starts and the listener is never
        // called.
        if (recordFile == null) {
            return;
        }
        try {
            if (!previewEnabled) {
                openCamera();
            }
            startRecording();
            timeCount = 0;// 时间计数器重新赋值
            timer = new Timer();
            /* 启动定时器 */
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timeCount++;
                    progressBar.setProgress(timeCount);
                    // 达到指定时间，停止拍摄
                    if (timeCount == maxProgress) {
                        stopAndRelease();
                        if (MovieRecorderView.this.listener != null) {
                            MovieRecorderView.this.listener.onRecordFinished();
                        }
                    }
                }
            }, 0, 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
