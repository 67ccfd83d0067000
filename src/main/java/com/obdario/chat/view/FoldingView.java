/*
 * Draws its children through a ViewSettings transform. When an effect is set, dispatchDraw saves
 * the canvas, lets the effect adjust the canvas matrix from this view's size and the grandparent's
 * top, applies it, draws the children and restores the canvas so later drawing is unaffected.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.misadex.ViewSettings;

public class FoldingView extends LinearLayout {
    public ViewSettings effect;

    public FoldingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();

        if (effect != null) {
            // Requires a RelativeLayout parent inside a LinearLayout; any other hierarchy throws
            // ClassCastException here.
            LinearLayout linearLayout = (LinearLayout) ((RelativeLayout) getParent()).getParent();
            final Matrix matrix = canvas.getMatrix();
            effect.applyTransform(matrix, getWidth(), getHeight(), linearLayout.getTop());
            canvas.concat(matrix);
        }

        super.dispatchDraw(canvas);

        canvas.restore();
    }

    public void setEffect(ViewSettings effect) {
        this.effect = effect;
    }
}
