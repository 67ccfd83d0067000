package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * SVGA image view whose detach handling can be switched off, so a parent can move it between
 * windows without the base class reacting to the detach.
 */
public class RensaVioSVGAImageView extends SVGAImageView {
    public RensaVioSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RensaVioSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RensaVioSVGAImageView(Context context) {
        super(context);
    }

    /**
     * 设置是否拦截内部的 DetachedFromWindow 事件
     *
     */

    public boolean interceptDetached = false;

    @Override
    public void onDetachedFromWindow() {
        // While interceptDetached is true the base detach logic is skipped entirely; it stays
        // skipped until setInterceptDetachedFromWindow(false) is called.
        if (!interceptDetached){
            //正常的 DetachedFromWindow
            super.onDetachedFromWindow();
        }
    }

    public void setInterceptDetachedFromWindow(boolean interceptDetachedFromWindow) {
        interceptDetached = interceptDetachedFromWindow;
    }

    /**
     * A hidden ring stops playing and drops its frames, so a reused slot shows nothing left over;
     * detaching is no longer intercepted, the view may clean up when it leaves its window.
     */
    public void setRingHidden(boolean hidden) {
        if (hidden) {
            interceptDetached = false;
            stopAnimation(true);
        }
    }

    /** Stops the animation (the view is being reset). */
    public void stopSvgaAnim() {
        stopAnimation();
    }

    /**
     * Pauses a running animation where it is, or plays it again when paused is false and it is
     * not playing.
     */
    public void setAnimationPaused(boolean paused) {
        if (paused) {
            pauseAnimation();
        } else if (!isAnimating()) {
            startAnimation();
        }
    }
}
