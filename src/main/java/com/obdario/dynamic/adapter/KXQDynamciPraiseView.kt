/*
 * Builds the view for one praise entry. The constructor inflates its layout and calls initViews,
 * which looks up the child views and then sets the time label's top margin from the font scale
 * setting. The fields only hold view references, and nothing here fills them with data.
 */
package com.obdario.dynamic.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.misadex.FontScaleManager
import com.misadex.MessageTypeConstants
import com.makx.liv.R

class KXQDynamciPraiseView: FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_praise, this)
        initViews()
    }

    var view_root: View?  = null
    var iv_avatar: ImageView? = null
    var tv_nickanme: TextView? = null
    var tv_no_more: TextView? = null
    var tv_focus: TextView? = null
    var tv_appraise_time: TextView? = null

    /**
     * Each lookup uses !!, so an id missing from the layout throws during construction.
     */
    fun initViews() {
        iv_avatar = findViewById<ImageView>(R.id.iv_avatar)!!
        tv_nickanme = findViewById<TextView>(R.id.tv_nickname)!!
        tv_focus = findViewById<TextView>(R.id.tv_focus)!!
        tv_no_more = findViewById<TextView>(R.id.tv_no_more)!!
        tv_appraise_time = findViewById<TextView>(R.id.tv_appraise_time)!!
        view_root = findViewById<View>(R.id.view_root)!!

        tv_appraise_time?.run {
            // The cast requires a ConstraintLayout parent. TYPE_8 is used when FontScaleManager
            // reports an extra-large font and TYPE_4 otherwise, and the reassignment below applies
            // the margin.
            var layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            if (FontScaleManager.getInstance().isFontExtraLarge()) {
                layoutParams.topMargin = MessageTypeConstants.TYPE_8
            } else {
                layoutParams.topMargin = MessageTypeConstants.TYPE_4
            }
            this.layoutParams = layoutParams
        }
    }
}
