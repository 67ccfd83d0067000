package com.obdario.nearby.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.makx.liv.R

/**
 * One fact chip of a user row (remark_with_icon): a small icon and its text, side by side.
 */
class KXQInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val iv_info_icon: ImageView
    val tv_info: TextView

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.kxq_info_view, this, true)
        // The !! makes a layout without these ids fail when the view is built, not later on first
        // use.
        iv_info_icon = findViewById(R.id.iv_info_icon)!!
        tv_info = findViewById(R.id.tv_info)!!
    }
}
