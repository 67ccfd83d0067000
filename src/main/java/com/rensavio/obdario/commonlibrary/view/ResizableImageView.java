/*
 * When a drawable with a positive intrinsic width is set, takes the width offered by the parent
 * and derives the height from the drawable's proportions, ignoring the height spec; otherwise the
 * normal ImageView measuring applies.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that fills its width and takes the height its picture's aspect ratio gives.
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // Drawables with no intrinsic size report -1 and fall back; the check also avoids dividing
        // by zero.
        if (d != null && d.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // E.g. a 400x300 picture in a 1080px width gives 1080*300/400 = 810px; ceil rounds any
            // fraction up so the height never falls below the exact ratio.
            int height = (int) Math.ceil(width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
