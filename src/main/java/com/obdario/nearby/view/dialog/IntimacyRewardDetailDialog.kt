/*
 * Shows a popup that describes one intimacy reward and can offer a button to wear or remove it.
 * The reward comes from the constructor or, when that is null, from a fetch of the current user's
 * info, where type picks good_num, ring_info or medal_info. Both paths end in bindRewardInfo,
 * which fills the views found in onViewCreated. type also decides the background, which icon view
 * is visible, and whether the good-number layout and its animation appear. The action button
 * passes the reward's tag to BeautyConfigLoader, sends an event and closes the popup.
 */
package com.obdario.nearby.view.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.misadex.ApiError
import com.misadex.BeautyConfigLoader
import com.misadex.DensityUtils
import com.misadex.EventMessage
import com.misadex.EventSender
import com.misadex.UserInfoTask4
import com.misadex.ImageLoaderManager
import com.misadex.ChatConstants
import com.misadex.ResultCallback7
import com.misadex.SvgaManager
import com.misadex.ToastUtil2
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.result.UserInfoResult
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.obdario.user.model.IntimacyRewardInfo
import razerdp.basepopup.BasePopupWindow

/**
 * The width is the screen width minus a fixed horizontal margin, and the height wraps the content.
 */
class IntimacyRewardDetailDialog(
    context: Context, info: IntimacyRewardInfo?,
    val type: Int,
    private val gender: String?,
    private val showWearStatus: Boolean
) :
    BasePopupWindow(context, DensityUtils.getScreenWidth(context) - ChatConstants.DIALOG_HORIZONTAL_MARGIN, ViewGroup.LayoutParams.WRAP_CONTENT),
    View.OnClickListener {
    private var dialogIcon: RensaVioSVGAImageView? = null
    private var svgaView: RensaVioSVGAImageView? = null
    private var contentBg: View? = null
    private var goodNumLayout: View? = null
    private var goodNumText: TextView? = null
    private var goodNumIcon: ImageView? = null
    private var titleText: TextView? = null
    private var descText: TextView? = null
    private var actionButton: TextView? = null
    /**
     * Set from the constructor and replaced by the fetched value in loadRewardInfo; onClick reads
     * its tag.
     */
    var rewardInfo: IntimacyRewardInfo? = null

    init {
        this.rewardInfo = info
        setPopupGravity(17)
        // The view fields are assigned in onViewCreated, and bindRewardInfo writes through them
        // with safe calls, so any view still null is skipped instead of throwing.
        setContentView(R.layout.dialog_intimacy_reward_detail)
        setBackgroundColor(Color.parseColor("#80000000"))

        loadRewardInfo()
        // With a null info this first call returns at once, and the callback in loadRewardInfo
        // fills the popup later.
        bindRewardInfo(rewardInfo)
    }

    private fun loadRewardInfo() {
        // Fetches only when no info was given, so a supplied info is never refreshed.
        if (rewardInfo == null) {
            val userId = ApplicationBase.getUserInfo().userid
            UserInfoTask4(userId, object : ResultCallback7<UserInfoResult?> {
                override fun onSuccess(result: UserInfoResult?) {
                    if (result != null && result.data != null
                        && result.data.intimacy_conf != null
                    ) {
                        // Types other than 6, 7 and 8 fall back to good_num.
                        rewardInfo = when (type) {
                            6 -> {
                                result.data.intimacy_conf.good_num
                            }
                            7 -> {
                                result.data.intimacy_conf.ring_info
                            }
                            8 -> {
                                result.data.intimacy_conf.medal_info
                            }
                            else -> result.data.intimacy_conf.good_num
                        }
                        bindRewardInfo(rewardInfo)
                    } else {
                        // Also reached when the response lacks data or intimacy_conf; rewardInfo
                        // then stays null and nothing is bound.
                        ToastUtil2.show2("服务正忙，请稍后再试")
                    }
                }

                override fun onFailure(error: ApiError?) {
                    // A null error shows no message.
                    if (error != null) {
                        ToastUtil2.show2(error.errorMessage())
                    }
                }
            }).execute()
        }
    }

    private fun bindRewardInfo(info: IntimacyRewardInfo?) {
        // Until a reward is known, no text, background or visibility is changed.
        if (info == null) return
        if (type == 7) {
            SvgaManager.getInstance().loadIcon(context, info.dialog_icon, dialogIcon, R.drawable.common_bg_transparent, null)
            // Only the value "1" selects the first ring background; any other value, null
            // included, selects the second.
            if ("1" == gender) {
                contentBg?.setBackgroundResource(R.drawable.shape_reward_detail_ring_bog)
            } else {
                contentBg?.setBackgroundResource(R.drawable.shape_reward_detail_ring_girl)
            }
        } else if (type == 8) {
            // Medal
            SvgaManager.getInstance().loadIcon(context, info.dialog_icon, dialogIcon, R.drawable.common_bg_transparent, null)
            contentBg?.setBackgroundResource(R.drawable.shape_reward_detail_medal)
        } else if (type == 6) {
            goodNumText?.text = info.num
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, info.dialog_icon, goodNumIcon, R.drawable.common_bg_transparent)
            contentBg?.setBackgroundResource(R.drawable.shape_reward_detail_good_num)
            // Type 6 plays this asset in svgaView, while types 7 and 8 load dialog_icon into
            // dialogIcon instead.
            SvgaManager.getInstance().playAsset(context, svgaView, "intimacy/good_num_polish.svga")
        }
        // Types other than 6, 7 and 8 set no icon or background above, but still hide the
        // good-number layout and show dialogIcon.
        goodNumLayout?.isVisible = type == 6
        dialogIcon?.isVisible = type != 6
        titleText?.text = info.title
        descText?.text = info.desc

        actionButton?.let {
            // info.wear() picks the text, colour and background together; without showWearStatus
            // the button is hidden and left unstyled.
            if (showWearStatus) {
                it.setTextColor(
                    ContextCompat.getColor(
                        it.context,
                        if (info.wear()) R.color.color_ff1556 else com.makx.liv.R.color.white
                    )
                )
                it.text = if (info.wear()) "取消佩戴" else "立即佩戴"
                it.setBackgroundResource(if (info.wear()) R.drawable.shape_border_ff1556_radius_25 else R.drawable.common_dialog_confirm_bg_red)
            }
            it.visibility = if (showWearStatus) View.VISIBLE else View.GONE
        }
    }

    override fun onViewCreated(contentView: View) {
        contentView.let {
            contentBg = it.findViewById<View>(R.id.view_content_bg)!!
            goodNumLayout = it.findViewById<View>(R.id.ll_good_num)!!
            // The padding is cleared in code, which overrides any padding the layout gives this
            // view.
            goodNumLayout!!.setPadding(0, 0, 0, 0)
            titleText = it.findViewById<TextView>(R.id.tv_title)!!
            goodNumText = it.findViewById<TextView>(R.id.tv_good_num)!!
            descText = it.findViewById<TextView>(R.id.tv_desc)!!
            actionButton = it.findViewById<TextView>(R.id.tv_btn)!!.apply { setOnClickListener(this@IntimacyRewardDetailDialog) }
            goodNumIcon = it.findViewById<ImageView>(R.id.iv_good_num)!!
            dialogIcon = it.findViewById<RensaVioSVGAImageView>(R.id.iv_icon)!!
            dialogIcon!!.setInterceptDetachedFromWindow(true)
            svgaView = it.findViewById<RensaVioSVGAImageView>(R.id.svga)!!
            svgaView!!.setInterceptDetachedFromWindow(true)
            it.findViewById<ImageView>(R.id.iv_close)!!.apply { setOnClickListener(this@IntimacyRewardDetailDialog) }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> dismiss()
            R.id.tv_btn -> {
                rewardInfo?.apply {
                    // A click acts only when rewardInfo and its tag are both non-null; otherwise
                    // the popup stays open.
                    this.tag?.let {
                        BeautyConfigLoader.handleUrl(it, context)
                        EventSender.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0011"))
                        dismiss()
                    }
                }
            }
            else -> {
            }
        }
    }
}
