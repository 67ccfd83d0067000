/*
 * Shows a reward red packet inside a centred popup and takes it from a pulsing closed state,
 * through a spin while the reward is requested, to an opened view with the reward value. The view
 * fields are assigned in onViewCreated, and bindFloatInfo, called in init after setContentView,
 * fills the closed state and starts the pulse. Tapping the packet reports to the CheckListener; an
 * outside caller then passes the result to showReward. resetAnimations is the one place that stops
 * all three animators and restores the view properties; handleImgAClick, showReward, dismiss and
 * onDestroy each call it.
 */
package com.obdario.chat.view.dialog

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.makx.liv.R
import com.obdario.chat.entity.ChatIntimacyFloatInfo
import com.obdario.chat.entity.ChatIntimacyRewardBean
import com.misadex.CheckListener
import com.misadex.ChatConstants
import com.misadex.DensityUtils
import com.misadex.EventBus2
import com.misadex.EventMessage
import com.misadex.ImageLoader2
import com.misadex.StatisticsManager
import razerdp.basepopup.BasePopupWindow
import com.misadex.ImageLoaderManager

/**
 * 亲密度奖励红包弹窗
 */
class IntimacyRewardRedPacketDialog(
    context: Context,
    private val floatInfo: ChatIntimacyFloatInfo?,
    private val desc: CharSequence?,
    private val traceSource: String?
) :
    BasePopupWindow(context, DensityUtils.getScreenWidth(context) - ChatConstants.RED_PACKET_DIALOG_MARGIN, ViewGroup.LayoutParams.WRAP_CONTENT),
    View.OnClickListener {
    /**
     * Set through setCallback and notified when the packet is tapped; if it was never set, the tap
     * still starts the spin when the info allows a reward.
     */
    private var callback: CheckListener? = null
    /**
     * The view fields stay null until onViewCreated assigns them, so every access goes through ?.
     * and is skipped while they are unset.
     */
    private var bgImage: ImageView? = null
    private var titleText: TextView? = null
    private var openingDesc: TextView? = null
    private var receiveButton: TextView? = null
    private var redPacketImage: ImageView? = null
    private var openedGroup: Group? = null
    private var valueText: TextView? = null
    private var unitText: TextView? = null
    private var openedDesc: TextView? = null
    private var lightBg: ImageView? = null

    /**
     * Kept so resetAnimations can cancel the running animators; null when nothing of that kind is
     * running.
     */
    private var lightAnimator: Animator? = null
    private var packetAnimator: Animator? = null
    private var rotateAnimator: ObjectAnimator? = null

    init {
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_intimacy_reward_red_packet)
        // Runs after setContentView because it writes into the view fields that onViewCreated
        // fills.
        bindFloatInfo(floatInfo)
        StatisticsManager.getInstance().onEvent("redenv_show", traceSource)
    }

    /**
     * Puts the dialog into its closed state: packet visible, opened group hidden, title from the
     * info, and the opening text shown only when desc has visible characters. A null item changes
     * nothing and starts no pulse.
     */
    fun bindFloatInfo(item: ChatIntimacyFloatInfo?) {
        if (item == null) {
            return
        }
        ImageLoaderManager.getInstance().display(context, item.dialog_bg_img, bgImage)
        redPacketImage?.isVisible = true
        openedGroup?.isVisible = false
        titleText?.text = item.title
        openingDesc?.apply {
            text = desc
            visibility = if (desc.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        startPulse()
    }

    fun setCallback(callback: CheckListener) {
        this.callback = callback
    }

    /**
     * Spins the packet around its vertical axis once per second until resetAnimations cancels it.
     * The reset first stops the pulse and sets the scale back to 1, so the spin starts from the
     * packet's normal size.
     */
    fun handleImgAClick() {
        resetAnimations()
        redPacketImage?.let { imageView ->
            imageView.cameraDistance = (imageView.resources?.displayMetrics?.density ?: 0f) * 10000f
        }
        val animator = ObjectAnimator.ofFloat(redPacketImage, View.ROTATION_Y, 0f, 360f)
        animator.duration = 1000L
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
        rotateAnimator = animator
    }

    override fun dismiss() {
        super.dismiss()
        resetAnimations()
    }

    /**
     * Switches to the opened state: it hides the packet and opening text, fills the value, unit,
     * description and button text, swaps the background, and posts an EventMessage on EventBus2.
     * The final reset stops the spin started by the tap. A null reward leaves the spin running.
     */
    fun showReward(reward: ChatIntimacyRewardBean?) {
        if (reward == null) {
            return
        }
        redPacketImage?.isVisible = false
        openingDesc?.isVisible = false
        openedGroup?.isVisible = true
        titleText?.text = reward.title
        valueText?.text = reward.value
        unitText?.text = reward.reward_unit
        openedDesc?.text = reward.desc
        receiveButton?.text = reward.btn_text
        ImageLoaderManager.getInstance().displayWithPlaceholder(context, reward.bg_img_url, bgImage, R.drawable.common_bg_transparent)
        EventBus2.getInstance().sendEvent(EventMessage<Any>("chat_EVENT_CODE_060"))
        resetAnimations()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close, R.id.tv_receive -> {
                dismiss()
            }
            // With no floatInfo the tap does nothing. The callback is told first; the spin starts
            // only if canReward() allows it.
            R.id.iv_red_open -> {
                val info = floatInfo ?: return
                callback?.onItemChecked(ChatIntimacyFloatInfo.KEY_OPEN_REWARD, info)
                if (info.canReward()) {
                    handleImgAClick()
                }
            }
            else -> {}
        }
    }

    /**
     * A second reset, so the animators are stopped even if the dialog is torn down without going
     * through dismiss().
     */
    override fun onDestroy() {
        super.onDestroy()
        resetAnimations()
    }

    override fun onViewCreated(contentView: View) {
        bgImage = contentView.findViewById(R.id.view_bg)
        titleText = contentView.findViewById(R.id.tv_title)
        openingDesc = contentView.findViewById(R.id.tv_desc_opening)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        receiveButton = contentView.findViewById<TextView>(R.id.tv_receive).also { it.setOnClickListener(this) }
        redPacketImage = contentView.findViewById<ImageView>(R.id.iv_red_open).also { it.setOnClickListener(this) }
        openedGroup = contentView.findViewById(R.id.group_opened)
        valueText = contentView.findViewById(R.id.tv_value)
        unitText = contentView.findViewById(R.id.tv_unit)
        openedDesc = contentView.findViewById(R.id.tv_desc_opened)
        lightBg = contentView.findViewById(R.id.img_open_light_bg)
    }

    /**
     * Two looping 800 ms animations. The light holds alpha 0.5 for the first half and then fades
     * to 0, while its scale goes 1 → 0.9 → 1.2; RESTART makes it jump back to 1 and 0.5 each
     * cycle. The packet goes 1 → 0.9 → 1, and since that curve is symmetric, REVERSE plays the
     * same shape each cycle without a jump.
     */
    private fun startPulse() {
        val lightAlpha = PropertyValuesHolder.ofKeyframe(
            View.ALPHA,
            Keyframe.ofFloat(0f, 0.5f),
            Keyframe.ofFloat(0.5f, 0.5f),
            Keyframe.ofFloat(1f, 0f)
        )
        val lightScaleX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.5f, 0.9f),
            Keyframe.ofFloat(1f, 1.2f)
        )
        val lightScaleY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.5f, 0.9f),
            Keyframe.ofFloat(1f, 1.2f)
        )
        lightAnimator = ObjectAnimator.ofPropertyValuesHolder(lightBg, lightAlpha, lightScaleX, lightScaleY).apply {
            duration = 800L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }

        val packetScaleX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.5f, 0.9f),
            Keyframe.ofFloat(1f, 1f)
        )
        val packetScaleY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.5f, 0.9f),
            Keyframe.ofFloat(1f, 1f)
        )
        packetAnimator = ObjectAnimator.ofPropertyValuesHolder(redPacketImage, packetScaleX, packetScaleY).apply {
            duration = 800L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Cancelling leaves a view at whatever value it had reached, so the properties are written
     * back explicitly: light hidden at alpha 0, and both views at scale 1 with no Y rotation.
     */
    private fun resetAnimations() {
        lightAnimator?.cancel()
        packetAnimator?.cancel()
        lightAnimator = null
        packetAnimator = null

        rotateAnimator?.cancel()
        rotateAnimator = null

        lightBg?.apply {
            animate().cancel()
            alpha = 0f
            scaleX = 1f
            scaleY = 1f
        }
        redPacketImage?.apply {
            scaleX = 1f
            scaleY = 1f
            rotationY = 0f
        }
    }
}
