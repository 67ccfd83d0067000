/*
 * Handles finger-up on a TextView by mapping the touch point to a character offset and clicking
 * the first ClickableSpan there. If there is no span, it runs the optional fallback action, and
 * otherwise it defers to LinkMovementMethod.
 */
package com.misadex

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableLinkMovementMethod(private val onClickAction: (() -> Unit)? = null) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_UP) {
            // Padding is removed and scroll is added so x and y are in layout coordinates; e.g.
            // x=120, left padding 20, scrollX 0 gives 100.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val line: Int = widget.getLayout().getLineForVertical(y)
            val off: Int = widget.getLayout().getOffsetForHorizontal(line, x.toFloat())
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                links[0].onClick(widget)
                true
            } else if (onClickAction != null) {
                onClickAction.invoke()
                true
            } else {
                super.onTouchEvent(widget, buffer, event)
            }
        } else {
            super.onTouchEvent(widget, buffer, event)
        }
    }
}
