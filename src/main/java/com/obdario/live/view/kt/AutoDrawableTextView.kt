/*
 * Sizes a text view's compound drawables to the font's line height times a scale factor, keeping
 * each drawable's aspect ratio. adjustDrawables runs before every measure and after every size
 * change. It sets new bounds only on drawables whose size differs, and it reapplies the four
 * drawables only when something changed, so repeated calls do little.
 */
package com.obdario.live.view.kt

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.roundToInt
import com.obdario.R

/**
 * 根据文字字号自适应绘制图片尺寸
 */
class AutoDrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 绘制图片占文字字号比例，比如1.2f表示比字号等不多1.2倍
     */
    private var scale: Float = 1f
    /**
     * Set while adjustDrawables runs, so a nested call made during it returns at once.
     */
    private var adjusting: Boolean = false

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.AutoDrawableTextView)
            // Reads the first attribute of the styleable and defaults to 1, which makes the
            // drawable height equal the text height.
            scale = typedArray.getFloat(0, 1f)
            typedArray.recycle()
        }
    }

    //调整CompoundDrawables的Bounds
    fun adjustDrawables() {
        if (adjusting) return
        adjusting = true
        try {
            val fm = paint.fontMetrics
            val h = fm.descent - fm.ascent
            if (h > 0f) {
                // Example: ascent -20 and descent 5 give h 25, and with scale 1.2 the drawable
                // height is 30.
                val drawableH = (h * scale).roundToInt()
                if (drawableH > 0) {
                    var changed = false
                    val drawables = compoundDrawables
                    for (d in drawables) {
                        if (d == null) {
                            continue
                        }
                        var drawableW: Int
                        val intrinsicWidth = d.intrinsicWidth
                        val intrinsicHeight = d.intrinsicHeight
                        // Width follows the intrinsic ratio using integer division, so a 40x20
                        // drawable at height 30 gets width 60. A drawable without an intrinsic
                        // size becomes square.
                        drawableW =
                            if (intrinsicWidth > 0 && intrinsicHeight > 0) drawableH * intrinsicWidth / intrinsicHeight
                            else drawableH
                        if (d.bounds.width() == drawableW && d.bounds.height() == drawableH) {
                            continue
                        }
                        // mutate comes first so the drawable stops sharing state with others
                        // loaded from the same resource.
                        d.mutate()
                        d.setBounds(0, 0, drawableW, drawableH)
                        changed = true
                    }
                    if (changed) {
                        setCompoundDrawables(
                            drawables[0],
                            drawables[1],
                            drawables[2],
                            drawables[3]
                        )
                    }
                }
            }
        } finally {
            adjusting = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        adjustDrawables()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        adjustDrawables()
    }

}
