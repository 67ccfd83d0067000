/*
 * Starts the preview of a camera on its own SurfaceView once both a camera and a live surface
 * exist, in whichever order they arrive: setCamera starts it if the surface already exists, and
 * surfaceCreated starts it if a camera is already set. surfaceDestroyed stops the preview but
 * keeps the camera, and releaseCamera stops the camera, frees it and clears the field. The camera
 * is opened by the caller.
 */
package com.rensavio.video.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows a camera's preview; its height follows the width-to-height ratio set for the preview.
 * The callback hears when the preview runs.
 */
public class CameraPreviewView extends FrameLayout implements SurfaceHolder.Callback {

    public final SurfaceView surfaceView;
    public Camera camera;
    public int cameraId;
    public float viewWHRatio;
    public CameraPreviewCallback callback;
    /**
     * True from surfaceCreated until surfaceDestroyed; setCamera reads it to decide whether the
     * preview can start at once or must wait for the surface.
     */
    public boolean surfaceReady;

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setCallback(CameraPreviewCallback callback) {
        this.callback = callback;
    }

    public void setCamera(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
        if (surfaceReady) {
            startPreview(surfaceView.getHolder());
        }
    }

    /**
     * requestLayout makes onMeasure apply the new ratio on the next layout pass.
     */
    public void setViewWHRatio(float ratio) {
        this.viewWHRatio = ratio;
        requestLayout();
    }

    /**
     * The preview callback is cleared before stopping, so no further frames reach it. Setting
     * camera to null makes startPreview return at once and makes a second call do nothing.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * An error from setPreviewDisplay or startPreview is logged, and the callback is not told.
     */
    public void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            if (callback != null) {
                callback.onPreviewReady();
            }
        } catch (IOException | RuntimeException e) {
            Log.e("CameraPreviewView", "preview failed", e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewWHRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // When a ratio is set, the height is forced to width / ratio: a width of 1080 with a
            // ratio of 0.75 gives a height of 1440. A ratio of 0 or less keeps the parent's height
            // spec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / viewWHRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is kept, so a new surface can restart the preview through surfaceCreated.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Told when the camera's preview is running. */
    public interface CameraPreviewCallback {
        /**
         * Called on the thread that started the preview, right after startPreview returns without
         * error.
         */
        void onPreviewReady();
    }
}
