/*
 * Shows a centered, full-width reward popup over a dim background, with a waiting SVGA animation
 * and an opening one. An info.type of "2" loads the golden egg animations and "3" the treasure box
 * ones; init also logs egg_show or box_show with traceSource. Tapping the button, or for type "2"
 * the egg image, passes ChatIntimacyFloatInfo.KEY_OPEN_REWARD and info to the CheckListener given
 * to setListener, and the close button dismisses. playOpeningAnimation switches to the opening
 * animation, whose OpeningAnimationListener calls back and clears the background partway through,
 * then dismisses when playback ends.
 */
package com.obdario.chat.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.misadex.CheckListener
import com.misadex.ImageLoaderManager
import com.misadex.ObjectCallback
import com.misadex.StatisticsManager
import com.misadex.SvgaCallback
import com.misadex.SvgaManager
import com.obdario.chat.entity.ChatIntimacyFloatInfo
import com.obdario.nearby.view.RensaVioSVGAImageView
import razerdp.basepopup.BasePopupWindow

/**
 * 亲密奖励弹窗，包括开宝箱，开彩蛋等
 */

class IntimacyRewardDialog(
    context: Context,
    info: ChatIntimacyFloatInfo?,
    desc: CharSequence?,
    traceSource: String?
) :
    BasePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
    View.OnClickListener {

    private var titleView: TextView? = null

    private var descView: TextView? = null

    private var descGroup: Group? = null

    private var actionButton: TextView? = null

    private var closeButton: ImageView? = null

    private var svgaWaiting: RensaVioSVGAImageView? = null

    private var svgaOpening: RensaVioSVGAImageView? = null

    /**
     * Initialized before the init block runs, so onViewCreated, reached from setContentView in
     * init, can already read info.type.
     */
    private val info: ChatIntimacyFloatInfo? = info

    private val description: CharSequence? = desc

    private val traceSource: String? = traceSource

    /**
     * Null until setListener is called; reward taps before that are dropped by the ?. call in
     * onClick.
     */
    private var listener: CheckListener? = null

    init {
        setPopupGravity(Gravity.CENTER)
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                com.makx.liv.R.color.black_background_80
            )
        )
        setContentView(com.makx.liv.R.layout.dialog_intimacy_reward)

        // Runs after setContentView so the title, description and SVGA views are already bound;
        // any that are still null are skipped through ?.
        bindInfo(this.info)
        this.info?.let {
            // A null info, or any type other than "2" or "3", logs no event.
            if (it.type == "2") {
                StatisticsManager.getInstance()
                    .onEvent(
                        "egg_show",
                        this.traceSource
                    )
            } else if (it.type == "3") {
                StatisticsManager.getInstance()
                    .onEvent(
                        "box_show",
                        this.traceSource
                    )
            }
        }
    }

    /**
     * mc is handed to OpeningAnimationListener, which calls it at most once. The waiting view,
     * title and close button become INVISIBLE rather than GONE, so they keep their layout space
     * and the opening animation does not shift.
     */
    fun playOpeningAnimation(mc: ObjectCallback?) {
        svgaOpening?.let {
            it.visibility = View.VISIBLE
            it.startAnimation()
            // The listener is attached after startAnimation; it hides the dim background a third of the
            // way through and closes the dialog when playback ends.
            it.setCallback(OpeningAnimationListener(it, this, mc))
        }
        svgaWaiting?.let {
            it.isInvisible = true
        }
        titleView?.let {
            it.isInvisible = true
        }
        closeButton?.let {
            it.isInvisible = true
        }
    }


    fun bindInfo(info: ChatIntimacyFloatInfo?) {
        info?.let {
            titleView?.text = it.title
            // One callback instance serves both loads, so a failure of either the waiting file or
            // the opening file draws dialog_bg_img into svgaWaiting.
            val eggCallback = EggImageCallback(it, this)
            // Any other type loads no animation, but the title, description and button visibility
            // are still set.
            when (it.type) {
                "2" -> {
                    SvgaManager.getInstance()
                        .loadSvga(
                            context,
                            "intimacy_golden_egg_waiting",
                            svgaWaiting,
                            eggCallback
                        )
                    SvgaManager.getInstance()
                        .loadSvga(
                            context,
                            "intimacy_golden_egg_opening",
                            svgaOpening,
                            eggCallback
                        )
                }

                "3" -> {
                    SvgaManager.getInstance()
                        .loadSvga(
                            context,
                            "intimacy_treasure_box_waiting",
                            svgaWaiting,
                            eggCallback
                        )
                    SvgaManager.getInstance()
                        .loadSvga(
                            context,
                            "intimacy_treasure_box_opening",
                            svgaOpening,
                            eggCallback
                        )
                }
            }

            descView?.let { v ->
                v.text = description
            }

            descGroup?.let { v ->
                v.isVisible = if (description == null) false else !description.isBlank()
            }

            actionButton?.let { v ->
                v.isVisible = it.type == "3"
            }
        }
    }

    override fun onClick(v: View?) {
        val viewId: Int? = v?.id
        // Any other id, or a null view, is ignored. A reward tap does nothing when info or
        // listener is null.
        if (viewId != null && viewId == com.makx.liv.R.id.iv_close) {
            dismiss()
        }else if(viewId != null && viewId == com.makx.liv.R.id.iv_img || (viewId != null && viewId == com.makx.liv.R.id.tv_btn)){
            info?.let { info ->
                listener?.onItemChecked(ChatIntimacyFloatInfo.KEY_OPEN_REWARD, info)
            }
        }
    }

    override fun onViewCreated(contentView: View) {
        titleView = contentView.findViewById<TextView>(com.makx.liv.R.id.tv_title)
        descView = contentView.findViewById<TextView>(com.makx.liv.R.id.tv_desc)
        descGroup = contentView.findViewById<Group>(com.makx.liv.R.id.group_desc)
        actionButton = contentView.findViewById<TextView>(com.makx.liv.R.id.tv_btn)
        // The !! here and in the lookups below throw if the layout lacks that view.
        actionButton!!.setOnClickListener(this)

        svgaWaiting = contentView.findViewById(com.makx.liv.R.id.svga)
        svgaWaiting!!.setInterceptDetachedFromWindow(true)
        svgaOpening = contentView.findViewById(com.makx.liv.R.id.svga_opening)
        svgaOpening!!.setInterceptDetachedFromWindow(true)

        closeButton = contentView.findViewById<ImageView>(com.makx.liv.R.id.iv_close)
        closeButton!!.setOnClickListener(this)
        val eggView = contentView.findViewById<ImageView>(com.makx.liv.R.id.iv_img)
        // For a null info or any type other than "2", equals returns false and the egg image gets
        // no click listener.
        if(info?.type.equals("2")) {
            eggView.setOnClickListener(this)
        }
    }

    fun setListener(callback: CheckListener) {
        listener = callback
    }

    /**
     * 开启动画回调
     */
    class OpeningAnimationListener(
        private val view: RensaVioSVGAImageView,
        private val dialog: IntimacyRewardDialog, // 用于更新背景
        private val mc: ObjectCallback?
    ) :
        SvgaCallback {
        /**
         * Makes sure mc and the background change happen only once, even though onStep keeps being
         * called after progress passes 0.33.
         */
        private var played: Boolean = false

        override fun onRepeat() {}

        override fun onStep(i: Int, v: Double) {
            if (v > 0.33) {
                if (!played) {
                    played = true
                    // The callback receives an empty string as its value.
                    mc?.accept("")
                    dialog.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
                }
            }
        }

        override fun onFinished() {
            // Dismisses when playback ends, whether or not the 0.33 step was ever reported.
            dialog.dismiss()
        }

        override fun onPause() {
        }
    }

    class EggImageCallback(
        private val info: ChatIntimacyFloatInfo,
        private val dialog: IntimacyRewardDialog
    ) : SvgaManager.LoadCallback {
        /**
         * When a load fails, shows the static info.dialog_bg_img in the waiting view instead, with
         * a transparent placeholder while it loads.
         */
        override fun onError() {
            ImageLoaderManager.getInstance().displayWithPlaceholder(
                dialog.context,
                info.dialog_bg_img,
                dialog.svgaWaiting,
                com.makx.liv.R.drawable.common_bg_transparent
            )
        }

        override fun onSuccess() {
        }

    }
}
