/*
 * Shows a reward block (title, tip text and image) from a KXQUserInfoPerfectBean, hiding the whole
 * view or single parts when the bean gives them nothing to show. Each constructor inflates the
 * same layout into this FrameLayout, so the child views that setData looks up always exist.
 */
package com.obdario.me.view.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.misadex.ImageLoader2
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean
import com.misadex.ImageLoaderManager

class UserbaseInfoRewardsView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout(context)
    }

    /**
     * Attaches the inflated layout directly to this view, which lets setData find the children
     * with findViewById.
     */
    fun inflateLayout(context: Context) {
        inflate(context, R.layout.view_userbaseinfo_rewards, this)
    }


    /**
     * Visibility is first reset to VISIBLE, so a view that an earlier call hid shows again once
     * usable data arrives.
     */
    fun setData(data: KXQUserInfoPerfectBean?) {
        visibility = View.VISIBLE
        if (data == null) {
            visibility = View.GONE
            return
        }
        // The view is hidden only when StringUtils2.isBlank reports title, desc and url all blank;
        // one usable field keeps the block shown.
        if (StringUtils2.isBlank(data.title) &&
            StringUtils2.isBlank(data.desc) &&
            StringUtils2.isBlank(data.url)
        ) {
            visibility = View.GONE
            return
        }
        if (StringUtils2.isBlank(data.title)) {
            findViewById<TextView>(R.id.tv_reward_title)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_reward_title)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_reward_title)!!.text = data.title ?: ""
        }
        // The tips text is set even when desc is null, which leaves the view empty rather than
        // hidden.
        findViewById<TextView>(R.id.tv_reward_tips)!!.text = data.desc ?: ""
        // The image uses isNotEmpty rather than isBlank, so it is shown and loaded whenever url
        // has any characters.
        if (StringUtils2.isNotEmpty(data.url)) {
            findViewById<ImageView>(R.id.iv_reward)!!.visibility = View.VISIBLE
            ImageLoaderManager.getInstance().display(
                context,
                data.url ?: "",
                findViewById<ImageView>(R.id.iv_reward)
            )
        } else {
            findViewById<ImageView>(R.id.iv_reward)!!.visibility = View.GONE
        }
    }
}
