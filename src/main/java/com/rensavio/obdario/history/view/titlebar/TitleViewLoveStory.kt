/*
 * A title-bar layout that inflates its own content when built and wires the left button to close
 * the hosting activity. It switches between two header modes. One shows a single user's name with
 * a small rounded avatar; the other shows two rounded avatars side by side. Each show method sets
 * the visibility of the title text, the title image and the couple container, so only its mode
 * stays visible. Every view is reached through findCachedView, which keeps an id-to-view map so
 * repeated lookups avoid findViewById.
 */
package com.rensavio.obdario.history.view.titlebar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rensavio.obdario.history.R
import com.misadex.DensityUtils
import com.misadex.ImageLoader2
import com.misadex.ImageLoaderManager

/**
 * Describe: 恋爱故事的头部导航
 */
class TitleViewLoveStory @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.title_view_love_story, this)
        // Inflation has to come first, because the left button only exists in the inflated layout.
        initLeftButton()
    }

    fun initLeftButton() {
        (findCachedView(R.id.iv_left) as ImageView).setOnClickListener {
            // The activity is finished only when the view's context is itself an Activity. Under a
            // wrapped context the tap does nothing.
            if ((findCachedView(R.id.iv_left) as ImageView).context is Activity) {
                ((findCachedView(R.id.iv_left) as ImageView).context as Activity).finish()
            }
        }
    }

    /**
     * The title text is hidden but keeps its text, so a later showUserTitle call replaces it.
     */
    fun showCoupleAvatars(avatarUrl: String, toAvatarUrl: String) {
        (findCachedView(R.id.tv_title) as TextView).visibility = GONE
        (findCachedView(R.id.iv_title) as ImageView).visibility = GONE
        (findCachedView(R.id.llCoupleBothShow) as LinearLayout).visibility = VISIBLE
        ImageLoaderManager.getInstance().displayUrlRounded(context, avatarUrl, findCachedView(R.id.ivLoveStoryAvatar) as ImageView?)
        ImageLoaderManager.getInstance().displayUrlRounded(context, toAvatarUrl, findCachedView(R.id.ivLoveStoryAvatarTo) as ImageView?)
    }

    fun showUserTitle(name: String, avatarUrl: String) {
        (findCachedView(R.id.tv_title) as TextView).text = name
        (findCachedView(R.id.tv_title) as TextView).visibility = VISIBLE

        // The avatar gets corners of 4 dp, converted to pixels.
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(context, avatarUrl, findCachedView(R.id.iv_title) as ImageView?, DensityUtils.dp2px(context, 4))
        (findCachedView(R.id.iv_title) as ImageView).visibility = VISIBLE
        (findCachedView(R.id.llCoupleBothShow) as LinearLayout).visibility = GONE
    }


    ////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////   Cache the view function ///////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 根据id查找view
     */
    fun findCachedView(viewId: Int): View? {
        // The map is created on first use.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null means the id was not found earlier. It counts as a miss, so the search
        // runs again on the next call.
        var view: View? = viewCache!![viewId]
        if (view == null) {
            // The search covers only this layout's own subtree.
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
