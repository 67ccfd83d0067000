/*
 * Bottom row with an icon loaded by URL and a status text. updateDesc always replaces the text but
 * changes color and visibility only when those arguments are non-null, and setDesc is its
 * text-only form.
 */
package com.obdario.live.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.misadex.ImageLoaderManager
import com.makx.liv.R

/**
 * 在线时长视图
 */
class LiveBottomTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_video_room_bottom_time, this, true)
    }

    private val iconView = findViewById<ImageView>(R.id.iv_bottom_icon)
    val tvDesc = findViewById<TextView>(R.id.tv_bottom_status)

    fun updateDesc(content: String?, color: Int? = null, showView: Boolean? = null) {
        tvDesc.text = content
        color?.let {
            tvDesc.setTextColor(color)
        }
        showView?.let {
            // false hides the text with GONE, so it takes no space in the layout, while null
            // leaves visibility unchanged.
            tvDesc.visibility = if (showView) View.VISIBLE else View.GONE
        }
    }

    fun setIconUrl(iconUrl: String?) {
        ImageLoaderManager.getInstance()
            .displayWithPlaceholder(context, iconUrl, iconView, R.drawable.common_bg_transparent)
    }

    fun setDesc(desc: String?) {
        updateDesc(desc)
    }

}
