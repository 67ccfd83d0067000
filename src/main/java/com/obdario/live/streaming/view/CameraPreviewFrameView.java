/*
 * A GLSurfaceView that passes its touches to a tap detector and a pinch detector and forwards what
 * they find to one optional CameraGestureListener. Pinching multiplies a running zoom value that
 * is kept within 0.01 to 1.0 and passed to onZoomChanged. Single taps go to onSingleTapUp. While
 * no listener is set, gestures are still detected but nothing is forwarded.
 */
package com.obdario.live.streaming.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class CameraPreviewFrameView extends GLSurfaceView {
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public CameraGestureListener listener;

    public CameraPreviewFrameView(Context context) {
        super(context);
        initialize(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public final void initialize(Context context) {
        Log.i("CameraPreviewFrameView", "initialize");
        // The field initializers for scaleListener and gestureListener run after super() returns
        // and before the constructor calls initialize, so both listeners already exist here.
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        public float scale = 1.0f;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The zoom value lives in this listener, so it carries over from one pinch to the next
            // and starts at 1.0. For example, 0.5 × 1.5 = 0.75, while 0.8 × 2 = 1.6 is clamped
            // back to 1.0.
            scale *= detector.getScaleFactor();
            scale = Math.max(0.01f, Math.min(scale, 1.0f));
            // With no listener the pinch is reported as not handled.
            return listener != null && listener.onZoomChanged(scale);
        }
    };

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (listener != null) {
                listener.onSingleTapUp(motionEvent);
            }

            return false;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Because of short-circuit evaluation, the scale detector sees an event only when the
        // gesture detector returns false for it. The view reports the event as handled only when
        // the scale detector does.
        return !gestureDetector.onTouchEvent(motionEvent)
                && scaleDetector.onTouchEvent(motionEvent);
    }

    public interface CameraGestureListener {
        boolean onZoomChanged(float factor);

        boolean onSingleTapUp(MotionEvent event);
    }

    public void setListener(CameraGestureListener listener) {
        this.listener = listener;
    }
}
