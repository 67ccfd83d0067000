/*
 * A Lottie animation view whose draw catches any exception thrown while drawing, so that frame is
 * left undrawn instead of the exception leaving the draw pass. init runs from each constructor and
 * does nothing.
 */
package com.obdario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class LottieImageView extends LottieAnimationView {

    public LottieImageView(Context context) {
        super(context);
        init();
    }

    public LottieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LottieImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        }catch (Exception ignored){
        }
    }
}
