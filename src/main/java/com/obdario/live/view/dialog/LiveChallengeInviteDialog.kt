/*
 * Shows an incoming challenge invitation in a centered popup that can only be closed through its
 * reject or confirm controls. Each control reports an action code to the CheckListener and then
 * dismisses. bindChallenge fills the title, avatar, nickname with a fixed suffix, scrollable topic
 * and confirm text, plus the optional reject button and gift views, from the bean given at
 * construction. updateRejectText later refreshes the reject label from its template.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.rensavio.obdario.commonlibrary.view.dialog.BaseCenterPop
import com.makx.liv.R
import com.obdario.live.entity.LiveChallengeInviteInfoBean
import com.misadex.ChatConstants
import com.misadex.CheckListener
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager

/**
 * The bean is fixed at construction, and bindChallenge always reads it rather than taking a
 * parameter.
 */
class LiveChallengeInviteDialog(context: Context, @JvmField val challengeBean: LiveChallengeInviteInfoBean?) : BaseCenterPop(context, DensityUtils.getScreenWidth(context) - ChatConstants.DIALOG_MARGIN, LinearLayout.LayoutParams.WRAP_CONTENT), View.OnClickListener {
    @JvmField
    var avatarView: ImageView? = null
    @JvmField
    var giftImageView: ImageView? = null
    @JvmField
    var giftFinishView1: TextView? = null
    @JvmField
    var giftFinishView2: TextView? = null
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
        // Outside taps and the back key do not close it, and touches outside stay with the popup,
        // so the dialog can only close through its buttons.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setOutSideTouchable(false)
        bindChallenge()
    }

    override fun onViewCreated(contentView: View) {
        titleView = contentView.findViewById(R.id.tv_title)
        avatarView = contentView.findViewById(R.id.iv_avatar)
        nicknameView = contentView.findViewById(R.id.tv_challenge_nickname)
        this.contentView = contentView.findViewById(R.id.tv_content)
        // 使TextView可滚动
        this.contentView!!.movementMethod = ScrollingMovementMethod()
        confirmView = contentView.findViewById(R.id.tv_ok)
        // The click listener sits on the ll_confirm container, not on tv_ok, so onClick matches on
        // ll_confirm.
        contentView.findViewById<View>(R.id.ll_confirm).setOnClickListener(this)
        rejectView = contentView.findViewById(R.id.tv_reject)
        rejectView!!.setOnClickListener(this)

        giftImageView = contentView.findViewById(R.id.iv_gift)
        giftFinishView1 = contentView.findViewById(R.id.tv_gift_finish1)
        giftFinishView2 = contentView.findViewById(R.id.tv_gift_finish2)
    }

    override fun getLayoutId(): Int = R.layout.live_challenge_invite_dialog

    fun setListener(listener: CheckListener?) {
        this.listener = listener
    }

    fun bindChallenge() {
        if (challengeBean != null) {
            titleView?.text = challengeBean?.title
            ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(context, challengeBean?.invite_avatar, avatarView, R.drawable.common_bg_transparent)
            nicknameView?.text = challengeBean?.invite_nickname + "发起挑战"
            contentView?.text = challengeBean?.topic
            updateGift(challengeBean?.gift_url)
            confirmView?.text = challengeBean?.confirm_text

            // The reject button appears only when reject_text has non-blank content; otherwise it
            // is GONE and frees its space.
            val flag = !challengeBean?.reject_text.isNullOrBlank()
            rejectView?.visibility = if (flag) View.VISIBLE else View.GONE
        }
    }

    /**
     * Replaces every {time} placeholder in reject_text with the given text, and a null text
     * removes the placeholder; for example 'Reject ({time})' with '5s' gives 'Reject (5s)'.
     * Nothing happens without a bean.
     */
    fun updateRejectText(text: String?) {
        challengeBean?.let {
            rejectView?.text = it.reject_text?.replace("{time}", text ?: "")
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.tv_reject -> {
                // 1000 reports rejection and 1001 confirmation, each passing the same bean, and
                // the dialog closes either way.
                listener?.onItemChecked(1000, challengeBean)
                dismiss()
            }
            R.id.ll_confirm -> {
                listener?.onItemChecked(1001, challengeBean)
                dismiss()
            }
        }
    }

     /**
      * The gift image and both finish labels are shown or hidden together, and the image is loaded
      * only when the URL has non-blank content.
      */
     fun updateGift(giftUrl: String?) {
        if (giftUrl.isNullOrBlank()) {
            giftImageView?.isVisible = false
            giftFinishView1?.isVisible = false
            giftFinishView2?.isVisible = false
        } else {
            giftImageView?.isVisible = true
            giftFinishView1?.isVisible = true
            giftFinishView2?.isVisible = true
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, giftUrl, giftImageView, R.drawable.common_bg_transparent)
        }
    }
}
