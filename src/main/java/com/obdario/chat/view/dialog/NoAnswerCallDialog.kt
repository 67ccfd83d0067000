/*
 * Shows a missed call in a centred popup: title, caller nickname, formatted date, rounded avatar
 * and a reply button. Tapping outside and pressing back are both disabled. Only the close icon or
 * a reply button with a tag dismisses it. The reply button takes its text and tag from the first
 * entry of callInfo.button and falls back to a fixed label when that is missing.
 */
package com.obdario.chat.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.makx.liv.R
import com.obdario.chat.entity.MissCallInfoBean
import com.misadex.AccostRepository
import com.misadex.ChatConstants
import com.misadex.ConfigSaver
import com.misadex.DensityUtils
import com.misadex.ImageLoader2
import razerdp.basepopup.BasePopupWindow
import com.misadex.CommonUtils
import com.misadex.ImageLoaderManager

/**
 * 未接来电弹窗
 */
class NoAnswerCallDialog(mContext: Context, private val callInfo: MissCallInfoBean?) :
    BasePopupWindow(mContext, DensityUtils.getScreenWidth(mContext) - ChatConstants.DIALOG_HORIZONTAL_MARGIN, ViewGroup.LayoutParams.WRAP_CONTENT),
    View.OnClickListener {
    /**
     * Kept for ConfigSaver.handleTag and the avatar loading.
     */
    private val context: Context = mContext

    init {
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_no_answer_call)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_btn -> {
                // Without a first button entry or its tag, the tap does nothing and the dialog
                // stays open. Otherwise the tag is handled, the chat source is marked and the
                // dialog closes.
                callInfo?.button?.getOrNull(0)?.tag?.let { tag ->
                    ConfigSaver.handleTag(tag, context)
                    CommonUtils.setChatSource("miss_call_chat")
                    dismiss()
                }
            }
            R.id.iv_close -> {
                dismiss()
            }
            else -> {}
        }
    }

    override fun onViewCreated(contentView: View) {
        // When callInfo is null, nothing is bound and no click listener is attached.
        val missCallInfo = callInfo ?: return
        // 绑定数据
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = missCallInfo.title
        val tvName = contentView.findViewById<TextView>(R.id.tv_nickname)
        tvName.text = missCallInfo.nickname
        val tvTime = contentView.findViewById<TextView>(R.id.tv_time)
        tvTime.text = missCallInfo.date_format
        val ivAvatar = contentView.findViewById<ImageView>(R.id.iv_avatar)
        ImageLoaderManager.getInstance().displayUrlRounded(context, missCallInfo.avatar, ivAvatar)
        val tvBtn = contentView.findViewById<TextView>(R.id.tv_btn)
        tvBtn.text = missCallInfo.button?.getOrNull(0)?.text ?: "现在回复"
        tvBtn.setOnClickListener(this)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener(this)
    }
}
