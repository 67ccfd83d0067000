/*
 * Shows a bottom popup that invites the user onto the mic, with the inviter's avatar, a title, an
 * accept button and a reject button that counts down. The outcome goes to the callback as a Pair
 * of a flag and the invite bean: true for accept, false for reject or timeout. The timer is kept
 * in a field so that both the dismiss listener and onDestroy can cancel it.
 */
package com.obdario.live.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.misadex.AppUtils
import com.misadex.ImageLoaderManager
import com.misadex.ObjectCallback
import com.misadex.StringUtils
import com.makx.liv.R
import com.obdario.live.entity.LiveRoomBeInviteBean

import razerdp.basepopup.BasePopupWindow

@SuppressLint("SetTextI18n")
class BeInviteMicBottomDialog(
        context: Context,
        private val inviteBean: LiveRoomBeInviteBean
) : BaseBottomPop(context), View.OnClickListener {

    private var callback: ObjectCallback? = null
    private var avatarView: ImageView? = null
    private var acceptView: TextView? = null
    private var titleView: TextView? = null
    private var rejectView: TextView? = null
    private var countDownTimer: CountDownTimer? = null

    init {
        bindBean(inviteBean)
    }

    override fun getLayoutId(): Int = R.layout.dialog_be_invite_mic

    override fun onViewCreated(contentView: View) {
        avatarView = contentView.findViewById(R.id.iv_avatar)
        acceptView = contentView.findViewById(R.id.tv_accept)
        titleView = contentView.findViewById(R.id.tv_title)
        rejectView = contentView.findViewById(R.id.tv_reject)
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                countDownTimer?.cancel()
                countDownTimer = null
            }
        })
    }

    fun setCallback(callback: ObjectCallback?) {
        this.callback = callback
    }

    fun bindBean(inviteBean: LiveRoomBeInviteBean) {
        ImageLoaderManager.getInstance().displayUrlRounded(
                context,
                inviteBean.avatar,
                avatarView
        )
        // Each block runs only if its view has already been found. A null reject view also means
        // no countdown is started.
        acceptView?.let { tv ->
            tv.text = inviteBean.accept_button
            tv.setOnClickListener(this)
        }
        titleView?.let {
            it.text = inviteBean.title
        }
        // An empty dismiss_second falls back to 16 seconds. For example, "10" shows "(10s)" and
        // starts a 10000 ms timer that ticks every 1000 ms.
        val liveMicTime = if (TextUtils.isEmpty(inviteBean.dismiss_second)) 16L else StringUtils.parseLong(inviteBean.dismiss_second)
        rejectView?.let { tv ->
            tv.setOnClickListener(this)
            tv.text = "${inviteBean.refuse_button}(${liveMicTime}s)"
            object : CountDownTimer(liveMicTime * 1000L, 1000) {
                /**
                 * A timeout counts as a reject: the callback gets false and the popup closes,
                 * unless the context is already destroyed.
                 */
                override fun onFinish() {
                    if (AppUtils.isContextDestroyed(context))
                        return
                    callback?.accept(Pair(false,inviteBean))
                    dismiss()
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (AppUtils.isContextDestroyed(context))
                        return
                    // Integer division truncates the remaining time, so 9400 ms shows as 9s.
                    tv.text = "${inviteBean.refuse_button}(${millisUntilFinished / 1000}s)"
                }
            }.also {
                countDownTimer = it
            }.start()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_accept -> {
                // Accepting leaves the popup open; only the reject button and the timeout dismiss
                // it here.
                callback?.accept(Pair(true,inviteBean))
            }
            R.id.tv_reject -> {
                callback?.accept(Pair(false,inviteBean))
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here as well as in the dismiss listener stops the timer from firing onTick or
        // onFinish after the popup is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
