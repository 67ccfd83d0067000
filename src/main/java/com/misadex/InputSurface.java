/*
 * Receives video frames through a Surface backed by a SurfaceTexture whose texture comes from a
 * SurfaceRenderer, and lets a caller wait for each frame and draw it with the current filter. The
 * frame callback and awaitNewImage share frameAvailable under frameLock. Each frame must be taken
 * by awaitNewImage before the next one arrives, and drawImage then renders it. release destroys
 * the EGL objects when they are set, then the Surface.
 */
package com.misadex;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.cydavex.watermark.bean.VideoInfo;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class InputSurface implements SurfaceTexture.OnFrameAvailableListener {

    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    public SurfaceRenderer renderer;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    /**
     * Set by onFrameAvailable and cleared by awaitNewImage; only read or written while holding
     * frameLock.
     */
    public boolean frameAvailable;
    public Object frameLock = new Object();

    public InputSurface(VideoInfo outInfo) {
        // Zero or negative dimensions are rejected before any renderer or texture is created.
        if (outInfo.width <= 0 || outInfo.height <= 0) {
            throw new IllegalArgumentException();
        }

        setup(outInfo);
    }

    public void applyFilter(FilterEffect filter) {
        renderer.setFilter(filter);
    }

    public void awaitNewImage() {
        final int TIMEOUT_MS = 500;

        synchronized (frameLock) {
            while (!frameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
                    // stalling if it doesn't arrive.
                    frameLock.wait(TIMEOUT_MS);
                    // A single 500 ms wait that ends with no frame throws instead of waiting
                    // again.
                    if (!frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            frameAvailable = false;
        }
        // Latches the frame into the texture outside the lock; updateTexImage must run on a thread
        // where the texture's GL context is current.
        surfaceTexture.updateTexImage();
    }

    public void drawImage() {
        renderer.drawFrame(surfaceTexture);
    }

    public Surface getSurface() {
        return surface;
    }

    public void release() {
        if (egl != null) {
            if (egl.eglGetCurrentContext().equals(eglContext)) {
                egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT);
            }
            egl.eglDestroySurface(eglDisplay, eglSurface);
            egl.eglDestroyContext(eglDisplay, eglContext);
        }
        surface.release();

        eglDisplay = null;
        eglContext = null;
        eglSurface = null;
        egl = null;

        renderer = null;
        surface = null;
        surfaceTexture = null;
    }

    public final void setup(VideoInfo outInfo) {
        // The SurfaceTexture is built on the renderer's texture id, and the Surface wrapping it is
        // what getSurface hands out to the frame producer.
        renderer = new SurfaceRenderer(outInfo);
        renderer.surfaceCreated();
        renderer.setVideoInfo(outInfo);

        surfaceTexture = new SurfaceTexture(renderer.getTextureId());
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            // A second frame arriving before the first was taken throws, because the
            // SurfaceTexture would replace the unread frame.
            if (frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }
}
