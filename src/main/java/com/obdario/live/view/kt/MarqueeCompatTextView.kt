/*
 * Draws its single line of text as a continuous horizontal loop in place of the framework marquee.
 * startMarquee waits one second, then measures the layout's first line. If the line is wider than
 * the content area, an endless linear ValueAnimator runs from 0 to textWidth + itemGap and feeds
 * scrollOffset. onDraw paints the layout twice, with the second copy one text width plus gap to
 * the right, so the loop wraps without a jump. stopMarquee and detaching cancel the animator and
 * reset the offset.
 */
package com.obdario.live.view.kt

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatTextView

class MarqueeCompatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var scrollOffset = 0f
    private var textWidth = 0f
    private var animator: ValueAnimator? = null
    /**
     * Changing the speed while the scroll is running restarts it, which applies the one-second
     * delay again.
     */
    var scrollSpeed = 150f// px/s
        set(value) {
            field = value
            if (animator?.isRunning == true) {
                startMarquee()
            }
        }
    var itemGap = 200f

    init {
        isSingleLine = true
        // With ellipsis turned off, the layout keeps the full line width that the scroll distance
        // is based on.
        ellipsize = null
    }

    // Replaces the framework TextView marquee (its hidden startMarquee/stopMarquee) with this scroll.
    public override fun startMarquee() {
        stopMarquee()
        postDelayed({
            layout?.let {
                textWidth = it.getLineWidth(0)
                val viewWidth = width - paddingLeft - paddingRight
                // Text that fits is drawn still at offset 0, and no animator is started.
                if (textWidth <= viewWidth) {
                    scrollOffset = 0f
                    invalidate()
                    return@let
                }
                val distance = textWidth + itemGap
                // The duration of one cycle in milliseconds. For example, 400 px of text plus a
                // 200 px gap at 150 px/s gives 4000 ms.
                val duration = (distance / scrollSpeed * 1000).toLong()
                animator?.cancel()
                animator = ValueAnimator.ofFloat(0f, distance).apply {
                    this.duration = duration
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    addUpdateListener {
                        scrollOffset = it.animatedValue as Float
                        invalidate()
                    }
                    start()
                }
            }
        }, 1000)
    }

    public override fun stopMarquee() {
        animator?.cancel()
        animator = null
        scrollOffset = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopMarquee()
    }

    override fun onDraw(canvas: Canvas) {
        val l = layout ?: return super.onDraw(canvas)
        // Without a running animator, the normal TextView drawing is used.
        if (animator?.isRunning != true) {
            return super.onDraw(canvas)
        }

        val yOffset = (height - l.height) / 2f
        canvas.save()
        // 第一段
        canvas.translate(paddingLeft - scrollOffset, yOffset)
        l.draw(canvas)
        // 第二段（拼接）
        canvas.translate(textWidth + itemGap, 0f)
        l.draw(canvas)
        canvas.restore()
    }
}
