/*
 * Fluent wrapper over HighlightProImpl. Each setter forwards its value and returns the builder for
 * chaining, and show and dismiss forward straight to the wrapped highlight.
 */
package com.misadex

import android.app.Activity
import com.obdario.more.highlight.HighlightProImpl

class HighlightBuilder private constructor(activity: Activity) {
    companion object {
        /**
         * The constructor is private, so this factory is the only way to get a builder bound to an
         * activity.
         */
        fun create(activity: Activity): HighlightBuilder {
            return HighlightBuilder(activity)
        }
    }
    private val highlight = HighlightProImpl(activity)

    fun setCancelable(isCancel: Boolean): HighlightBuilder{
        highlight.setCancelable(isCancel)
        return this
    }

    fun setOffset(offset: Int): HighlightBuilder {
        highlight.setOffset(offset)
        return this
    }

    fun setCallback(callback: () -> GuideHighlightOptions?): HighlightBuilder {
        highlight.setCallback(callback)
        return this
    }

    fun setShowCallback(callback: (postion: Int) -> Unit): HighlightBuilder {
        highlight.setShowCallback(callback)
        return this
    }

    fun show() {
        highlight.show()
    }

    fun dismiss() {
        highlight.dismiss()
    }
}
