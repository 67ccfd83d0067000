/*
 * A SurfaceView that serves as an Agora video sink and hands all drawing to a BaseVideoRenderer
 * bound to this view. Agora drives the sink through onInitialize, onStart, the consume methods,
 * onStop and onDispose, and each lifecycle call is forwarded to the renderer. Only byte-buffer
 * frames reach the renderer, and only after a FrameConverter has been set. Such a frame is copied
 * into an array, converted by a path chosen by isLocal, then consumed. eglContext,
 * configAttributes and glDrawer must be assigned before onInitialize to take effect. setBufferType
 * and setPixelFormat must be called before Agora queries those values, or the getters throw.
 */
package com.rensavio.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rensavio.im.data.avc.VideoFrameData;
import com.misadex.AppLog;
import com.misadex.FileUtils;
import com.misadex.FrameConverter;
import com.misadex.MediaPaths;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.gl.RendererCommon;
import io.agora.rtc.mediaio.BaseVideoRenderer;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.utils.ThreadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class RensaVioAgoraSurfaceView extends SurfaceView implements IVideoSink, SurfaceHolder.Callback {
    public static final String TAG = RensaVioAgoraSurfaceView.class.getSimpleName();

    public BaseVideoRenderer videoRenderer;
    public EglBase.Context eglContext;
    public RendererCommon.GlDrawer glDrawer;
    public int[] configAttributes;
    public FrameConverter videoDataCallback;
    public boolean isLocal;
    /**
     * Target file that the one-argument constructor creates and opens.
     */
    public String videoPath = MediaPaths.videoDir + "/test.mp4";

    public boolean isLocal2() {
        return isLocal;
    }

    public RensaVioAgoraSurfaceView(Context context) {
        super(context);

        // The renderer gets this view both as its render target and as the SurfaceHolder.Callback,
        // so the empty surface callbacks below are the ones it registers.
        videoRenderer = new BaseVideoRenderer(TAG);
        videoRenderer.setRenderView(this, this);
        // A failed create is only printed, and construction continues.
        boolean fileExists = FileUtils.exists(videoPath);
        if (!fileExists) {
            try {
                File file = new File(videoPath);
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Opening the path with FileOutputStream empties any existing file each time this
        // constructor runs.
        try {
            new FileOutputStream(videoPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The XML-inflation constructor sets up the renderer the same way but never touches videoPath.
     */
    public RensaVioAgoraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoRenderer = new BaseVideoRenderer(TAG);
        videoRenderer.setRenderView(this, this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged: format: " + format + " size: " + width + "x" + height);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void consumeByteArrayFrame(byte[] bytes, int format, int width, int height, int rotation, long ts) {
        AppLog.debugTag(TAG, "consumeByteArrayFrame,format:" + format);
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long ts) {
        AppLog.debugTag(TAG, "consumeByteBufferFrame,format:" + format);
        // Without a converter the frame is dropped after logging.
        if (videoDataCallback != null) {
            AppLog.debugTag(TAG, "consumeByteBufferFrame, 不为空，开始处理,isLocal()" + isLocal2());
            // capacity() bytes are copied from the current position, so the position must be 0 or
            // get throws BufferUnderflowException. The caller's buffer is left fully read.
            int capacity = buffer.capacity();
            byte[] bytes = new byte[capacity];
            buffer.get(bytes, 0, capacity);
            // Local frames become a ByteBuffer directly; remote frames come back wrapped in
            // VideoFrameData. In both cases the original format, size, rotation and timestamp go
            // to the renderer, so the converter's output must match them.
            if (isLocal2()) {
                ByteBuffer byteBuffer = videoDataCallback.toByteBuffer(bytes, format, width, height, rotation, ts);
                videoRenderer.consume(byteBuffer, format, width, height, rotation, ts);
            } else {
                VideoFrameData videoFrameData = videoDataCallback.toVideoFrame(isLocal2(), bytes, format, width, height, rotation, ts);
                videoRenderer.consume(videoFrameData.byteBuffer, format, width, height, rotation, ts);
            }
        }
    }

    @Override
    public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long ts, float[] matrix) {
        AppLog.debugTag(TAG, "consumeTextureFrame");
    }

    @Override
    public int getBufferType() {
        // -1 means setBufferType was never called; the sink refuses to report an undefined type.
        int type = videoRenderer.getBufferType();
        if (type == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        } else {
            return type;
        }

    }

    @Override
    public long getEGLContextHandle() {
        return videoRenderer.getEGLContextHandle();
    }

    @Override
    public int getPixelFormat() {
        // Same rule as getBufferType: -1 means setPixelFormat was never called.
        int type = videoRenderer.getPixelFormat();
        if (type == -1) {
            throw new IllegalArgumentException("Pixel format is not set");
        } else {
            return type;
        }
    }

    public FrameConverter getVideoDataCallback() {
        return videoDataCallback;
    }

    @Override
    public void onDispose() {
        videoRenderer.release();
    }

    @Override
    public boolean onInitialize() {
        // The custom EGL config and drawer are used only when both are set. Otherwise the renderer
        // uses its defaults. eglContext is passed as is in both branches.
        if (configAttributes != null && glDrawer != null) {
            videoRenderer.init(eglContext, configAttributes, glDrawer);
        } else {
            videoRenderer.init(eglContext);
        }
        // Reports success without checking what init did.
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Aspect ratio is width over height of the new bounds, e.g. 1080x1920 gives 0.5625. A zero
        // height yields Infinity, or NaN if the width is also zero, rather than an exception.
        ThreadUtils.checkIsOnMainThread();
        videoRenderer.getEglRender().setLayoutAspectRatio((float) (r - l) / (float) (b - t));
    }

    @Override
    public boolean onStart() {
        return videoRenderer.start();

    }

    @Override
    public void onStop() {
        videoRenderer.stop();
    }

    public void setBufferType(MediaIO.BufferType type) {
        videoRenderer.setBufferType(type);
    }

    /**
     * Chooses which converter method consumeByteBufferFrame uses.
     */
    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Mirroring is applied on the renderer's EGL renderer, not on this view.
     */
    public void setMirror(boolean mirror) {
        videoRenderer.getEglRender().setMirror(mirror);
    }

    public void setPixelFormat(MediaIO.PixelFormat format) {
        videoRenderer.setPixelFormat(format);
    }

    public void setVideoDataCallback(FrameConverter videoDataCallback) {
        this.videoDataCallback = videoDataCallback;
    }
}
