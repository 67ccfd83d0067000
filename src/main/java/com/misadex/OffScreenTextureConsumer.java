/*
 * Passes camera frames from a capture manager to an RTC video source. The RTC engine first calls
 * onInitialize, which stores its frame consumer and attaches this object to the camera manager's
 * off-screen output. onStart then lets frames through, and each captured texture frame is
 * forwarded while running. onStop blocks forwarding and drops the consumer, and onDispose also
 * detaches from the camera manager. Both fields are volatile so that changes made by these calls
 * are seen by the frame callback.
 */
package com.misadex;

import android.opengl.GLES20;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.consumers.ICaptureFrameConsumer;
import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCaptureFrame;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

public class OffScreenTextureConsumer implements ICaptureFrameConsumer, IVideoSource {
    public final CameraVideoManager cameraManager;
    public volatile IVideoFrameConsumer consumer;
    public volatile boolean running;

    public OffScreenTextureConsumer(CameraVideoManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public int getCaptureType() {
        return MediaIO.CaptureType.CAMERA.intValue();
    }

    @Override
    public int getContentHint() {
        return 0;
    }

    @Override
    public int getBufferType() {
        return MediaIO.BufferType.TEXTURE.intValue();
    }

    @Override
    public void onConsumeFrame(VideoCaptureFrame frame, VideoChannel.ChannelContext context) {
        // Frames that arrive before onStart, or after onStop or onDispose, are dropped.
        if (!running) return;
        // 10: 2D texture, 11: OES texture
        int format = frame.format.getTexFormat() == GLES20.GL_TEXTURE_2D ? 10 : 11;
        if (consumer != null) {
            consumer.consumeTextureFrame(frame.textureId, format, frame.format.getWidth(), frame.format.getHeight(), frame.rotation, frame.timestamp, frame.textureTransform);
        }
    }

    @Override
    public void onDispose() {
        // Detaches first so the camera manager stops delivering frames, then stops forwarding and
        // clears the consumer.
        cameraManager.detachOffScreenConsumer(this);
        running = false;
        this.consumer = null;
    }

    @Override
    public void onStop() {
        running = false;
        this.consumer = null;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        // The consumer is stored before attaching so the first delivered frame has a target,
        // although frames are still held back until onStart.
        this.consumer = consumer;
        cameraManager.attachOffScreenConsumer(this);
        return true;
    }

    @Override
    public boolean onStart() {
        running = true;
        return true;
    }
}
