/*
 * Caps the measured width at maxWidth after the normal measure pass. When adjustViewBounds is set
 * and the drawable reports a width, the height is rescaled to keep the drawable's aspect ratio,
 * then capped by maxHeight.
 */
package com.obdario.live.view.kt

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * 处理MaxWidth属性
 */
class AdaptiveImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth
        val maxWidth = maxWidth
        // Example: maxWidth 200 and measured width 300 with a 100x50 drawable give ratio 2 and
        // height 100, or 80 if maxHeight is 80.
        if (maxWidth >= 1 && measuredWidth > maxWidth) {
            //限制最大宽度的情况下
            val widthSize = maxWidth
            var heightSize = measuredHeight

            val drawable = drawable
            if (adjustViewBounds && drawable != null && drawable.intrinsicWidth > 0) {
                val ratio = widthSize * 1f / drawable.intrinsicWidth // 长宽比
                heightSize = (ratio * drawable.intrinsicHeight).toInt()

                if (maxHeight > 0) {
                    heightSize = min(heightSize, maxHeight)
                }
            }
            setMeasuredDimension(widthSize, heightSize)
        }
    }

}
