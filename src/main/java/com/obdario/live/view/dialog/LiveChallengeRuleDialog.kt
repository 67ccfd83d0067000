/*
 * Shows a rule title and scrollable description in a bottom sheet on a transparent background,
 * with a close icon that dismisses it.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.makx.liv.R
import com.misadex.DensityUtils

/**
 * The sheet's height is 60% of the screen height, truncated to an int, for example 1920 px gives
 * 1152 px.
 */
class LiveChallengeRuleDialog(context: Context, ruleTitle: String?, ruleDesc: String?) : BaseBottomPop(context, (DensityUtils.getScreenHeight(context) * 0.6).toInt()) {
    @JvmField
    var contentView: TextView? = null
    @JvmField
    var titleView: TextView? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.common_transparent))
        // Title and description are set through safe calls, so a view not yet found is left unset.
        titleView?.text = ruleTitle
        contentView?.text = ruleDesc
    }

    override fun onViewCreated(contentView: View) {
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        titleView = contentView.findViewById(R.id.tv_title)
        this.contentView = contentView.findViewById(R.id.tv_content)
        // Scrolling lets long rule text fit inside the fixed-height sheet.
        this.contentView!!.movementMethod = ScrollingMovementMethod()
    }

    /**
     * Shows the sheet with a right-to-left slide, and onCreateDismissAnimation dismisses it with the reverse
     * left-to-right slide.
     */
    override fun onCreateShowAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.activity_right_to_left)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.activity_left_to_right)
    }

    override fun getLayoutId(): Int = R.layout.dialog_live_challenge_rule
}
