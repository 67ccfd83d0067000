/*
 * Builds a non-focusable guide bubble, sized to its content and closable by outside touches, whose
 * text comes from the message list config with a built-in fallback; the content starts bouncing
 * upward as soon as the popup is constructed, and dismiss clears that animation.
 */
package com.misadex

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase

//引导的
@SuppressLint("WrongConstant")
class GiftGuidePopup : PopupWindow {

    private var arrowView: ImageView? = null
    private var layoutContainer: LinearLayout? = null
    private var guideText: TextView? = null


    constructor(context: Context?) : super(context) {
        val inflater = LayoutInflater.from(context)
        val layoutId = R.layout.pop_gift_guide
        // With a null parent the layout root's own size attributes are ignored, so the
        // wrap-content values set next decide the size.
        contentView = inflater.inflate(layoutId, null)

        height = LinearLayout.LayoutParams.WRAP_CONTENT
        width = LinearLayout.LayoutParams.WRAP_CONTENT

        isFocusable = false

        if (context != null){
            setBackgroundDrawable( ContextCompat.getDrawable(context, android.R.color.transparent))
        }

        isOutsideTouchable = true
        softInputMode = PopupWindow.INPUT_METHOD_NEEDED

        arrowView =contentView.findViewById(R.id.iv_arrow)
        layoutContainer = contentView.findViewById(R.id.ll_layout)
        guideText = contentView.findViewById(com.makx.liv.R.id.text)

        guideText?.let {
            // A null config entry or a null text both fall back to the default string.
            val guidePressText = ApplicationBase.getMsgListCfg()
                .gift_long_press_info?.guide_press_text ?: "长按礼物，可向对\n方求取该礼物"
            it.text = StringUtils2.nullToEmpty(guidePressText)
        }
        // Starts before show is called; the negative offset makes the bounce go upward.
        AnimationHelper.bounceTranslateY(
            contentView,
            -MessageTypeConstants.TRANSLATE_OFFSET.toFloat()
        )
    }

    //关闭时清除动画
    override fun dismiss() {
        super.dismiss()
        contentView?.let {
            it.clearAnimation()
        }
    }
}
