/*
 * Inflates a name/value row with a divider into this FrameLayout and exposes the three views as
 * public nullable properties for callers to fill. The two shorter constructors delegate to the
 * three-argument one, which inflates first and then binds, so the properties are set once
 * construction returns.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.makx.liv.R

class KXQAppraiseInfoView : FrameLayout {
    var view_appraise_info_divider: View? = null
    var tv_appraise_info_value: TextView? = null
    var tv_appraise_info_name: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_appraise_info, this)
        bindViews()
    }

    /**
     * Must run after inflation; any id missing from the inflated layout leaves its property null.
     */
    fun bindViews() {
        view_appraise_info_divider = findViewById(R.id.view_appraise_info_divider)
        tv_appraise_info_name = findViewById(R.id.tv_appraise_info_name)
        tv_appraise_info_value = findViewById(R.id.tv_appraise_info_value)
    }
}
