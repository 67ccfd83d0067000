/*
 * Inflates a notice layout and forwards taps on its tv_ok text to onDynamicNoticeEmptyListener.
 * While no listener is set, the tap does nothing.
 */
package com.obdario.dynamic.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.makx.liv.R
import com.makx.liv.R.id

/**
 * 提示确认
 *
 */
class DynamicNoticeEmptyView : FrameLayout {

    /**
     * Read when the click happens, so the owner may assign it after the view is built.
     */
    var onDynamicNoticeEmptyListener: OnDynamicNoticeEmptyListener? = null

    interface OnDynamicNoticeEmptyListener {
        fun onOkClick()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The layout is attached to this view, which is why the findViewById below can find tv_ok
        // among its children.
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_notice_empty, this)
        // tv_ok comes from com.obdario.R while the layout comes from com.makx.liv.R. Both must
        // name the same id or findViewById returns null.
        findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                  onDynamicNoticeEmptyListener?.onOkClick()
            }

        })
    }
}
