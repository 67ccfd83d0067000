package com.rensavio.obdario.module.match.view.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view around its vertical axis through (centerX, centerY) from one angle to another,
 * pushed back by depthZ (growing with time when reverse is true, shrinking otherwise), and reports
 * the current angle to its progress listener. flag is free for the listener to mark a point it
 * has reached.
 */
public class Rotate3dAnimation extends Animation {

    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public final float depthZ;
    public final boolean reverse;
    public Camera camera;
    public boolean flag;
    public OnProgressListener progressListener;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    public void setOnProgrssListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Made here because Android calls initialize before the first frame, and
        // applyTransformation uses the camera on every frame.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // From 0 to 90 at interpolatedTime 0.5, this gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        if (progressListener != null) {
            progressListener.onProgress(degrees);
        }
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's moves from adding up on the shared camera.
        camera.save();
        // With reverse true, the depth grows from 0 to depthZ; otherwise it shrinks from depthZ to
        // 0. Larger z pushes the view away from the viewer.
        camera.translate(0.0f, 0.0f, reverse ? depthZ * interpolatedTime : depthZ * (1.0f - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot to (centerX, centerY) before the turn and back after it; otherwise the
        // view would turn about its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    /** Told the current angle on each frame. */
    public interface OnProgressListener {
        void onProgress(float progress);
    }
}
