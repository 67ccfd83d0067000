/*
 * Shows a room's notice in a centered popup over a dimmed background, with scrollable text and a
 * close button. The popup is the screen width minus a margin. When the notice is null or blank,
 * the room's default text is shown in a grey color instead of the darker notice color.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.misadex.DensityUtils
import com.misadex.ChatConstants
import com.misadex.MessageTypeConstants
import com.makx.liv.R
import com.obdario.live.entity.MultiUserListBean
import razerdp.basepopup.BasePopupWindow

class LiveRoomAnnounceDialog(context: Context, private val roomNotice: MultiUserListBean.RoomNoticeBean?) :
        BasePopupWindow(context, DensityUtils.getScreenWidth(context) - ChatConstants.DIALOG_MARGIN, ViewGroup.LayoutParams.WRAP_CONTENT),
        View.OnClickListener {
    /**
     * 公告
     */
    private var announceView: TextView? = null

    init {
        // 居中
        setPopupGravity(Gravity.CENTER)
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_background_50))
        setContentView(R.layout.dialog_live_room_announce)
        // The text and color are applied only if onViewCreated has already set announceView at
        // this point; otherwise this block is skipped.
        announceView?.run {
            // 是否使用默认公告
            val isDefault = roomNotice?.getNotice().isNullOrBlank()
            // With a null roomNotice, isDefault is true and both lookups yield null, so the view
            // gets no text.
            text = when (isDefault) {
                true -> roomNotice?.getDefault_text()
                else -> roomNotice?.getNotice()
            }
            // 设置字体颜色
            ContextCompat.getColor(context, if (isDefault) R.color.common_c_969ba7 else R.color.common_c_1a1a1a)
                    .let { setTextColor(it) }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        // The close icon goes through onClick, which dismisses the popup.
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener(this)
        announceView = contentView.findViewById<TextView>(R.id.tv_announce)
        // 让TextView在显示多行文本时，支持上下滑动。
        announceView!!.movementMethod = ScrollingMovementMethod()
    }
}
