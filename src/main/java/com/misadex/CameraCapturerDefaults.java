/*
 * Static stubs for adding or removing a MediaRecorder on a camera capturer. Both are deprecated
 * and throw UnsupportedOperationException on every call, so neither touches the capturer, the
 * recorder or the handler.
 */
package com.misadex;

import android.media.MediaRecorder;

import com.netease.yunxin.lite.video.device.cameracapture.core.CameraVideoCapturer;

public final class CameraCapturerDefaults {
    @Deprecated
    public static void addMediaRecorderToCamera(CameraVideoCapturer capturer, MediaRecorder mediaRecorder, CameraVideoCapturer.MediaRecorderHandler resultHandler) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }

    @Deprecated
    public static void removeMediaRecorderFromCamera(CameraVideoCapturer capturer, CameraVideoCapturer.MediaRecorderHandler resultHandler) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }

}
