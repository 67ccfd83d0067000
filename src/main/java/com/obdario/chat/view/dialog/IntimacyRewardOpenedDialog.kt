/*
 * Shows the result after an intimacy reward is opened: a value, unit, description, button text and
 * a reward image taken from ChatIntimacyRewardBean, over a dim background. init sets the layout,
 * which leads to onViewCreated binding the view fields. bindReward then fills those views and
 * posts the event chat_EVENT_CODE_060. The show animation grows the popup from its center and
 * reveals the background view when it ends. The close icon and the button both dismiss the popup.
 */
package com.obdario.chat.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.misadex.EventMessage
import com.misadex.EventSender
import com.misadex.ImageLoaderManager
import com.obdario.chat.entity.ChatIntimacyRewardBean
import com.obdario.nearby.view.RensaVioSVGAImageView
import razerdp.basepopup.BasePopupWindow

/**
 * 亲密奖励开启后的结果弹窗
 */

class IntimacyRewardOpenedDialog(context: Context, data: ChatIntimacyRewardBean) :
    BasePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
    View.OnClickListener {

    private var backgroundView: View? = null

    private var valueView: TextView? = null

    private var unitView: TextView? = null

    private var descView: TextView? = null

    private var actionButton: TextView? = null

    private var svgaView: RensaVioSVGAImageView? = null

    private var rewardImage: ImageView? = null

    init {
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                com.makx.liv.R.color.black_background_80
            )
        )
        setPopupGravity(Gravity.CENTER)
        setContentView(com.makx.liv.R.layout.dialog_intimacy_reward_opened)

        // Must follow setContentView; called earlier, the ?.let blocks would skip the still-null
        // views, though the event would still be sent.
        bindReward(data)
    }

    override fun onCreateShowAnimation(): Animation? {
        // Scales both axes from 0 to 1 around the popup's own center (pivot 0.5, 0.5) over
        // ANIMATION_DURATION milliseconds.
        val animation = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.setDuration(ANIMATION_DURATION.toLong())
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // The background view is shown only if T() is still true (isShowing) when the animation ends,
                // so it is not shown after the popup has gone.
                if (isShowing()) {
                    backgroundView?.isVisible = true
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        return animation
    }


    fun bindReward(bean: ChatIntimacyRewardBean?) {
        // A null bean skips everything, including the event.
        bean?.let {
            valueView?.let {
                it.text = bean.value
            }
            unitView?.let {
                it.text = bean.reward_unit
            }

            descView?.let {
                it.text = bean.desc
            }

            actionButton?.let {
                it.text = bean.btn_text
            }

            ImageLoaderManager.getInstance()
                .displayWithPlaceholder(
                    context,
                    bean.bg_img_url,
                    rewardImage,
                    com.makx.liv.R.drawable.common_bg_transparent
                )
            // Sent on every bindReward call with a non-null bean, so binding again sends the event
            // again.
            EventSender.getInstance().sendEvent(EventMessage<Any>("chat_EVENT_CODE_060"))
        }
    }

    override fun onClick(v: View?) {
        val viewId: Int? = v?.id
        if (viewId != null && viewId == com.makx.liv.R.id.iv_close) {
            dismiss()
        }else if(viewId != null && viewId == com.makx.liv.R.id.tv_btn){
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        // view_bg keeps whatever visibility the layout gives it until the show animation ends and
        // makes it visible.
        backgroundView = contentView.findViewById<View>(com.makx.liv.R.id.view_bg)
        valueView = contentView.findViewById<TextView>(com.makx.liv.R.id.tv_value)
        unitView = contentView.findViewById<TextView>(com.makx.liv.R.id.tv_unit)
        descView = contentView.findViewById<TextView>(com.makx.liv.R.id.tv_desc)

        svgaView = contentView.findViewById(com.makx.liv.R.id.svga)
        svgaView!!.setInterceptDetachedFromWindow(true)
        rewardImage = contentView.findViewById(com.makx.liv.R.id.iv_reward)

        actionButton = contentView.findViewById<TextView>(com.makx.liv.R.id.tv_btn)
        actionButton!!.setOnClickListener(this)

        contentView.findViewById<ImageView>(com.makx.liv.R.id.iv_close)
            .setOnClickListener(this)

    }

    companion object {
        /**
         * Length of the show animation in milliseconds.
         */
        private const val ANIMATION_DURATION = 400
    }
}
