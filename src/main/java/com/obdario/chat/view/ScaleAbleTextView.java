package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScaleAbleTextView extends TextView {

    /**
     * 1.0f means no scaling; set through setFactor.
     */
    public float scaleFactor = 1.0f;

    public ScaleAbleTextView(Context context) {
        super(context);
    }

    public ScaleAbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Matrix scaleMatrix(Matrix matrix, int width, int height) {
        //设置放大倍数及中心点，使缩放中心点位于中心
        matrix.setScale(scaleFactor, scaleFactor, width / 2, height / 2);
        return matrix;
    }

    public float getFactor() {
        return scaleFactor;
    }

    /**
     * The text is drawn under the scale matrix (about the view's centre); restore then drops it
     * again, so each save is balanced.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        Matrix matrix = canvas.getMatrix();
        matrix = scaleMatrix(matrix, getWidth(), getHeight());
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setFactor(float factor) {
        this.scaleFactor = factor;
    }
}
