// Stand-in for Agora's video-capture module (io.agora.capture, a demo source module that no registry serves): the camera. It opens no camera and captures nothing; it keeps its settings, its preprocessor and consumers, and on start and stop reports camera open, first frame (at the set picture size) and camera closed on the main thread.
package io.agora.capture.video.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.agora.capture.framework.modules.consumers.ICaptureFrameConsumer;
import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final List<ICaptureFrameConsumer> offScreenConsumers = new ArrayList<>();
    private VideoCapture.VideoCaptureStateListener stateListener;
    private IPreprocessor preprocessor;
    private TextureView localPreview;
    private int width = 640;
    private int height = 480;
    private int frameRate = 15;
    private int facing;
    private int mirrorMode;
    private boolean capturing;

    private CameraVideoManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CameraVideoManager create(Context context) {
        return new CameraVideoManager(context);
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        stateListener = listener;
    }

    public void setPreprocessor(IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setLocalPreviewMirror(int mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void setLocalPreview(TextureView preview) {
        localPreview = preview;
    }

    public void attachOffScreenConsumer(ICaptureFrameConsumer consumer) {
        if (!offScreenConsumers.contains(consumer)) {
            offScreenConsumers.add(consumer);
        }
    }

    public void detachOffScreenConsumer(ICaptureFrameConsumer consumer) {
        offScreenConsumers.remove(consumer);
    }

    public void startCapture() {
        if (capturing) {
            return;
        }
        capturing = true;
        if (preprocessor != null) {
            preprocessor.initPreprocessor();
        }
        final int w = width;
        final int h = height;
        main.post(() -> {
            VideoCapture.VideoCaptureStateListener l = stateListener;
            if (!capturing || l == null) {
                return;
            }
            // The listener is offered a single range built from the set frame rate, and whatever
            // range it returns is ignored; with Agora's manager, the camera's own supported ranges
            // are offered and the chosen one is applied.
            l.onSelectCameraFpsRange(Collections.singletonList(new VideoCapture.FrameRateRange(frameRate, frameRate)),
                    new VideoCapture.FrameRateRange(frameRate, frameRate));
            l.onCameraOpen();
            l.onFirstCapturedFrame(w, h);
        });
    }

    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        main.post(() -> {
            if (stateListener != null) {
                stateListener.onCameraClosed();
            }
        });
    }

    /** Switches between the front (0) and back (1) camera. */
    public void switchCamera() {
        // Only the stored facing flips here: no camera is reopened and no state callback fires,
        // whereas Agora's manager switches the camera that is actually open.
        facing = facing == 0 ? 1 : 0;
    }
}
