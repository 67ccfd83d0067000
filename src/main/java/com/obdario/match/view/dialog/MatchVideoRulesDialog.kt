/*
 * Shows a centred popup as wide as the screen minus ChatConstants.POPUP_HORIZONTAL_MARGIN, with
 * height -2, that renders `message` as HTML. Tapping outside and pressing back are both disabled,
 * so the tv_btn click in onClick is the one shown way to close it; onViewCreated wires that button
 * and the text once the layout exists.
 */
package com.obdario.match.view.dialog

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.misadex.ChatConstants
import com.misadex.DensityUtils
import com.makx.liv.R
import razerdp.basepopup.BasePopupWindow

/**
 * 视频匹配规则弹窗
 */
class MatchVideoRulesDialog(context: Context, val message: String) : BasePopupWindow(context, DensityUtils.getScreenWidth(context) - ChatConstants.POPUP_HORIZONTAL_MARGIN, -2), View.OnClickListener {

    init {
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_match_video_rules)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_btn -> dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        contentView?.run {
            findViewById<View>(R.id.tv_btn)?.setOnClickListener(this@MatchVideoRulesDialog)
            // Html.fromHtml parses message, so markup in it shows as styled text rather than
            // literal tags.
            findViewById<TextView>(R.id.tv_content)?.setText(Html.fromHtml(message))
        }
    }

}
