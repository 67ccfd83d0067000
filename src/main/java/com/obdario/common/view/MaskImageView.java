package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image drawn shifted sideways inside its own bounds (the light sweeping over a gift), so
 * the part moved out is cut off.
 */
public class MaskImageView extends AppCompatImageView {

    /** Horizontal shift of the picture in px. */
    public float sourceTransX;

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSourceTransX(float transX) {
        sourceTransX = transX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The clip is set before the shift, so it stays on the view's own bounds and the part
        // moved past them is cut off.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.translate(sourceTransX, 0);
        super.onDraw(canvas);
        // Undoes both the clip and the shift taken after save.
        canvas.restore();
    }
}
