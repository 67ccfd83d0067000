// Stand-in for the SVGA player library (com.opensource.svgaplayer, not served by any registry): an ImageView that steps through an animation's frames at its frame rate and reports them to its SVGACallback; it renders no frames.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Drives playback with one ValueAnimator over frame indices, pushing each index into the
 * SVGADrawable and reporting it through onStep. A new play or a stop cancels the running animator
 * first, and a cancelled run never reports onFinished. Because the drawable here paints nothing,
 * the view stays blank while the callbacks still fire, unlike the library's view, which shows each
 * frame.
 */
public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    /** Number of times to play; 0 or less plays until stopped. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    public void startAnimation() {
        play(0, true);
    }

    /** Shows the given frame; andPlay plays on from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        int frames = drawable.getVideoItem().getFrames();
        int target = Math.max(0, Math.min(frame, Math.max(frames - 1, 0)));
        drawable.setCleared(false);
        drawable.setCurrentFrame(target);
        if (andPlay) {
            play(target, false);
        } else if (callback != null) {
            callback.onStep(target, frames == 0 ? 0 : (target + 1) / (double) frames);
        }
    }

    private void play(int fromFrame, boolean restart) {
        final SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        stopAnimator();
        final SVGAVideoEntity video = drawable.getVideoItem();
        final int frames = Math.max(video.getFrames(), 1);
        final int start = restart ? 0 : fromFrame;
        drawable.setCleared(false);
        final ValueAnimator anim = ValueAnimator.ofInt(start, frames - 1);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(Math.max(1L, (frames - start) * 1000L / video.getFPS()));
        anim.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        anim.addUpdateListener(a -> {
            int frame = (int) a.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationRepeat(Animator a) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator a) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (canceled || animator != anim) {
                    return;
                }
                animator = null;
                animating = false;
                if (clearsAfterStop) {
                    drawable.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = anim;
        animating = true;
        anim.start();
    }

    private void stopAnimator() {
        ValueAnimator anim = animator;
        animator = null;
        animating = false;
        if (anim != null) {
            anim.cancel();
        }
    }

    public void pauseAnimation() {
        boolean was = animating;
        stopAnimator();
        if (was && callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        stopAnimator();
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null && clear) {
            drawable.setCleared(true);
        }
    }

    /** Stops and clears the shown animation. */
    public void clear() {
        stopAnimation(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
