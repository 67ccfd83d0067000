/*
 * Replaces a text range with a Drawable drawn at its intrinsic size and centred vertically on the
 * text. The init block sets the bounds once. getSize reports the width and, for a tall image,
 * widens the line metrics, while draw moves the canvas so that the image's centre meets the text's
 * centre.
 */
package com.misadex

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

class DrawableSpan(private val drawable: Drawable) :
    ReplacementSpan() {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        var transY = 0
        try {
            val b: Rect = drawable.getBounds()
            // Example: baseline y=100, ascent -30, descent 10 puts the text centre at 90; a 40 px
            // image gives transY 70, so it spans 70 to 110.
            val fm = paint.fontMetricsInt
            //transY为图片与文字垂直居中的偏移量
            transY = y + (fm.descent + fm.ascent) / 2 - b.height() / 2
            canvas.translate(x, transY.toFloat())

            drawable.draw(canvas)
            canvas.restore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val rect = drawable.getBounds()
        if (fm != null) {
            val fmPaint: Paint.FontMetricsInt = paint.fontMetricsInt
            // Example: ascent -30 and descent 10 give a font height of 40; a 60 px image gives dis
            // 10, so ascent becomes -40 and descent 20, growing the line equally on both sides.
            val fontHeight = fmPaint.descent - fmPaint.ascent
            val drHeight = rect.height()
            if (drHeight > fontHeight) {
                val dis = (drHeight - fontHeight) / 2
                fm.ascent = fmPaint.ascent - dis
                fm.top = fmPaint.top - dis
                fm.descent = fmPaint.descent + dis
                fm.bottom = fmPaint.bottom + dis
            }
        }
        // Since left is 0, right equals the intrinsic width.
        return rect.right
    }

    init {
        // draw and getSize both depend on these bounds being set before use.
        drawable.setBounds(
            0,
            0,
            drawable.intrinsicWidth,
            drawable.intrinsicHeight
        )
    }
}
