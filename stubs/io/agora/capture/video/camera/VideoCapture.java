// Stand-in for Agora's video-capture module (io.agora.capture, a demo source module that no registry serves): the camera's frame-rate ranges and state listener.
package io.agora.capture.video.camera;

import java.util.List;

public abstract class VideoCapture {
    public static class FrameRateRange {
        public final int min;
        public final int max;

        public FrameRateRange(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }

    public interface VideoCaptureStateListener {
        default void onFirstCapturedFrame(int width, int height) { }

        default void onCameraOpen() { }

        default void onCameraClosed() { }

        default void onCameraCaptureError(int error, String message) { }

        /** The range to capture at among those the camera offers; null keeps the default. */
        FrameRateRange onSelectCameraFpsRange(List<FrameRateRange> ranges, FrameRateRange defaultRange);
    }
}
