/*
 * Shows a centred popup of HTML-formatted rules text that can be closed only with its button. The
 * constructor stores the text and sets up the window. onViewCreated then wires tv_btn to dismiss
 * and renders the stored text into tv_content.
 */
package com.obdario.find.view

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.makx.liv.R
import com.misadex.DensityUtils
import com.misadex.ChatConstants

import razerdp.basepopup.BasePopupWindow

/**
 * The width is the screen width minus a fixed dialog margin, and the height wraps the content.
 */
class LiveRoomRulesDialog (context: Context, firstLiveStr: String) : BasePopupWindow(context, DensityUtils.getScreenWidth(context) - ChatConstants.DIALOG_HORIZONTAL_MARGIN, ViewGroup.LayoutParams.WRAP_CONTENT), View.OnClickListener {

    private val rulesText: String

    init {
        this.rulesText = firstLiveStr
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_live_room_rules)
        setOutSideDismiss(false)
        setBackPressEnable(false)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_btn -> {
                dismiss()
            }
        }
    }

    override fun onViewCreated(contentView: View) {
        contentView.findViewById<View>(R.id.tv_btn)?.setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_content)?.text = Html.fromHtml(rulesText)
    }

}
