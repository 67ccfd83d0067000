/*
 * Runs a looping scale pulse on a view: a 5-second bounce that repeats while active, cut short on
 * click by a 200 ms press dip, after which the bounce restarts. Callers use start, then any mix of
 * pause, resume and onClick, and finally stop. A generation counter is raised by every start,
 * stop, click and bounce. Each end listener captures its value, and because cancelling an
 * AnimatorSet still fires onAnimationEnd, listeners of replaced sets see a stale token and do
 * nothing.
 */
package com.misadex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.LinearInterpolator

class ClickScaleAnimator(private val view: View) {

    /**
     * The single current set; pause and resume act on it, and every new animation replaces it.
     */
    private var animatorSet: AnimatorSet? = null
    private var active = false
    private var paused = false
    /**
     * Token source; a listener acts only while its captured value is still the latest.
     */
    private var generation = 0L

    fun start() {
        if (active) return
        active = true
        paused = false
        // Raised before cancelling, so the cancelled set's end callback is dropped.
        generation++
        cancelAnimator()
        resetScale()
        startBounce()
    }

    fun pause() {
        if (!active || paused) return
        paused = true
        animatorSet?.pause()
    }

    fun resume() {
        if (!active || !paused) return
        paused = false
        val set = animatorSet
        if (set != null) {
            set.resume()
        } else {
            resetScale()
            startBounce()
        }
    }

    fun stop() {
        // Raised first so the end callback fired by the cancel below is ignored.
        generation++
        active = false
        paused = false
        cancelAnimator()
        resetScale()
    }

    fun onClick() {
        if (!active) return
        // Press keyframes over 200 ms: scale 1 at 0 ms, 0.9 at 100 ms, back to 1 at 200 ms.
        val token = ++generation
        cancelAnimator()
        resetScale()
        val sx = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.5f, 0.9f),
            Keyframe.ofFloat(1f, 1f)
        )
        val sy = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.5f, 0.9f),
            Keyframe.ofFloat(1f, 1f)
        )
        val cx = ObjectAnimator.ofPropertyValuesHolder(view, sx)
        val cy = ObjectAnimator.ofPropertyValuesHolder(view, sy)
        val clickSet = AnimatorSet().apply {
            playTogether(cx, cy)
            duration = 200L
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // A newer start, stop, click or bounce has replaced this set, so its end must
                    // not restart anything.
                    if (token != generation) return
                    if (!active || paused) return
                    // Cleared only when this set is still current; after that, the bounce resumes
                    // from scale 1.
                    if (animatorSet === this@apply) animatorSet = null
                    resetScale()
                    startBounce()
                }
            })
        }
        animatorSet = clickSet
        clickSet.start()
    }

    private fun startBounce() {
        // Skipped while inactive or paused, so only start, resume or a click end brings it back.
        if (!active || paused) return
        val token = ++generation
        cancelAnimator()
        resetScale()
        // Over 5000 ms: 1 at 0, 0.9 at 1500 ms, 1 at 2600 ms, 0.9 at 4000 ms, 1 at 5000 ms.
        val sx = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.3f, 0.9f),
            Keyframe.ofFloat(0.52f, 1f),
            Keyframe.ofFloat(0.8f, 0.9f),
            Keyframe.ofFloat(1f, 1f)
        )
        val sy = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.3f, 0.9f),
            Keyframe.ofFloat(0.52f, 1f),
            Keyframe.ofFloat(0.8f, 0.9f),
            Keyframe.ofFloat(1f, 1f)
        )
        val cx = ObjectAnimator.ofPropertyValuesHolder(view, sx)
        val cy = ObjectAnimator.ofPropertyValuesHolder(view, sy)
        val bounceSet = AnimatorSet().apply {
            playTogether(cx, cy)
            duration = 5000L
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (token != generation) return
                    if (!active || paused) return
                    if (animatorSet === this@apply) animatorSet = null
                    // Each natural end starts the next cycle with a fresh token, which makes the
                    // bounce loop.
                    startBounce()
                }
            })
        }
        animatorSet = bounceSet
        bounceSet.start()
    }

    private fun cancelAnimator() {
        val p = animatorSet
        // The field is cleared before cancelling, so the cancelled set no longer matches
        // animatorSet in its listener.
        animatorSet = null
        p?.cancel()
    }

    private fun resetScale() {
        view.scaleX = 1f
        view.scaleY = 1f
    }

}
