/*
 * Shows a challenge's title, inviter avatar and nickname, and scrollable topic in a centered
 * popup. The accepting user can confirm only after a countdown ends. For the user whose id matches
 * accept_userid, updateViews starts a countdown that keeps the confirm button half transparent,
 * and onClick uses that alpha as a gate. The countdown ticks through ViewTimerManager, keyed on
 * the confirm view, and detachCountdown stops it, including on dismiss.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.rensavio.obdario.commonlibrary.view.dialog.BaseCenterPop
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.live.entity.LiveChallengeInviteInfoBean
import com.misadex.AccostRepository
import com.misadex.AppUtils
import com.misadex.ChatConstants
import com.misadex.CheckListener
import com.misadex.ViewTimerManager
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.StringUtils
import com.misadex.ToastUtil2
import razerdp.basepopup.BasePopupWindow
import com.misadex.CommonUtils

/**
 * The popup is the screen width minus ChatConstants.DIALOG_MARGIN wide and wraps its content in
 * height; needUpdate only reaches the first updateViews call.
 */
class LiveChallengeDescDialog(context: Context, @JvmField var challengeBean: LiveChallengeInviteInfoBean?, needUpdate: Boolean) : BaseCenterPop(context, DensityUtils.getScreenWidth(context) - ChatConstants.DIALOG_MARGIN, LinearLayout.LayoutParams.WRAP_CONTENT), View.OnClickListener {
    @JvmField
    var avatarView: ImageView? = null
    @JvmField
    var nicknameView: TextView? = null
    @JvmField
    var contentView: TextView? = null
    @JvmField
    var rejectView: TextView? = null
    @JvmField
    var confirmView: TextView? = null
    @JvmField
    var listener: CheckListener? = null
    @JvmField
    var titleView: TextView? = null

    init {
        // Binding runs from the constructor, and every view is reached through a safe call, so any
        // view field still null here is skipped rather than failing.
        updateViews(challengeBean, needUpdate)
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Detaching on dismiss stops ticks from updating the confirm view after the popup
                // closes.
                detachCountdown()
            }
        })
    }

    override fun onViewCreated(contentView: View) {
        titleView = contentView.findViewById(R.id.tv_title)
        avatarView = contentView.findViewById(R.id.iv_avatar)
        nicknameView = contentView.findViewById(R.id.tv_challenge_nickname)
        this.contentView = contentView.findViewById(R.id.tv_content)
        // 使TextView可滚动
        this.contentView!!.movementMethod = ScrollingMovementMethod()
        confirmView = contentView.findViewById(R.id.tv_ok)
        confirmView!!.setOnClickListener(this)
        rejectView = contentView.findViewById(R.id.tv_reject)
        rejectView!!.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.live_challenge_desc_dialog

    fun setListener(listener: CheckListener?) {
        this.listener = listener
    }

    /**
     * Passes needUpdate as false, so for the accepting user the countdown starts again from the
     * new bean's times.
     */
    fun refreshChallenge(challengeBean: LiveChallengeInviteInfoBean?) {
        updateViews(challengeBean, false)
    }

    fun updateViews(challengeBean: LiveChallengeInviteInfoBean?, needUpdate: Boolean) {
        this.challengeBean = challengeBean
        if (challengeBean != null) {
            titleView?.text = challengeBean.title
            ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(context, challengeBean.invite_avatar, avatarView, R.drawable.common_bg_transparent)
            nicknameView?.text = challengeBean.invite_nickname
            contentView?.text = challengeBean.topic
            // Only the accepting user gets the server's confirm text, the countdown and the reject
            // button; anyone else sees a full-opacity OK button that just closes the dialog.
            if (challengeBean.accept_userid == ApplicationBase.getUserInfo().userid) {
                confirmView?.text = challengeBean.confirm_text
                if (!needUpdate) {
                    startCountdown(challengeBean, challengeBean.confirm_text)
                }
                rejectView?.isVisible = true
            } else {
                confirmView?.alpha = 1.0F
                confirmView?.text = "确定"
                rejectView?.isVisible = false
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.tv_reject -> dismiss()
            R.id.tv_ok -> {
                // While a countdown holds the button at 0.5 alpha, the tap is ignored and the
                // dialog stays open.
                if (v.alpha == 1.0F) {
                    if (challengeBean?.accept_userid == ApplicationBase.getUserInfo().userid) {
                        // 1002 is the action code reported to the listener; a non-accepting user's
                        // tap only dismisses.
                        listener?.onItemChecked(1002, challengeBean)
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * Acts only while the countdown keeps the button below full opacity; the next tick overwrites
     * the label with the seconds text again.
     */
    fun showBusyError(text: String) {
        confirmView?.let {
            if (it.alpha < 1.0F) {
                it.text = text
                ToastUtil2.showCenter("服务正忙，请重试")
            }
        }
    }

    fun startCountdown(challengeBean: LiveChallengeInviteInfoBean?, text: String?) {
        val view = confirmView
        if (challengeBean == null || view == null) {
            confirmView?.alpha = 1.0F
            return
        }
        // The start is anchored to elapsedRealtime, and the two bean times are scaled by 1000 to
        // milliseconds, so each tick recomputes from the same three values instead of decrementing
        // a counter.
        val startTime = SystemClock.elapsedRealtime()
        val serverTime = StringUtils.parseLong(challengeBean.server_time) * 1000
        val finishTime = StringUtils.parseLong(challengeBean.finish_action_time) * 1000
        val countdown = CommonUtils.remainingCountdown(startTime, serverTime, finishTime)
        if (countdown <= 0) {
            view.alpha = 1.0F
        } else {
            // 倒计时未结束时按钮半透明，点击无效
            view.alpha = 0.5F
            // Seconds are rounded up, for example 2300 ms remaining shows text(3s), so the label
            // reads 1s until the time is fully used.
            setConfirmText("${text}(${Math.ceil(countdown / 1000.0).toLong()}s)")
            ViewTimerManager.getInstance().attachByView(view, object : ViewTimerManager.TickCallback {
                override fun onTick() {
                    if (AppUtils.isContextDestroyed(context)) {
                        detachCountdown()
                        return
                    }
                    val countdown = CommonUtils.remainingCountdown(startTime, serverTime, finishTime)
                        // At zero or below the timer is detached first, then the plain text and
                        // full opacity let onClick accept the tap.
                        if (countdown <= 0) {
                            detachCountdown()
                            confirmView?.text = text
                            confirmView?.alpha = 1.0F
                        } else {
                            setConfirmText("${text}(${Math.ceil(countdown / 1000.0).toLong()}s)")
                        }
                    }
            })
        }
    }

    fun detachCountdown() {
        confirmView?.let {
            ViewTimerManager.getInstance().detachByView(it)
        }
    }

    /**
     * The span runs from the first '(' to the end, so the seconds suffix is drawn at 14 dp while
     * the rest keeps the view's size.
     */
    fun setConfirmText(text: String) {
        val spannableString = SpannableStringBuilder(text)
        spannableString.setSpan(AbsoluteSizeSpan(14, true), text.indexOf("("), text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        confirmView?.text = spannableString
    }
}
