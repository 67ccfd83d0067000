/*
 * Shows a full-screen popup for one intimacy item, with an SVGA certificate background and content
 * animation, a title, a date and, for type 7 only, a button that opens a reward detail dialog.
 * Construction dims the background, fills the views from the item, then starts fetching the reward
 * info. That info is cached in a field, and the button either uses it or fetches it again. The
 * lateinit views must be bound in onViewCreated before initView reads them.
 */
package com.obdario.live.view.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.rensavio.obdario.commonlibrary.view.dialog.BaseCenterPop
import com.makx.liv.R
import com.obdario.chat.data.IntimacyHighLevelData
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.result.UserInfoResult
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.obdario.nearby.view.dialog.IntimacyRewardDetailDialog
import com.obdario.user.model.IntimacyRewardInfo
import com.misadex.ApiError
import com.misadex.ImageLoaderManager
import com.misadex.ResultCallback7
import com.misadex.SvgaManager
import com.misadex.TimeUtils
import com.misadex.ToastUtil2
import com.misadex.UserInfoTask4
import com.obdario.live.safeString
import com.obdario.live.setOnSingleClick

/**
 * The type selects which reward info is cached (7 ring, 8 medal, anything else good_num) and
 * decides whether the button is shown.
 */
class ModalDetailDialog(
    context: Context,
    private val type: Int,
    private val item: IntimacyHighLevelData,
    private val userId: String?
) : BaseCenterPop(context, -1, -1) {

    /**
     * Stays null until a fetch succeeds with a non-null intimacy_conf, and also stays null if the
     * fetch fails.
     */
    private var intimacyRewardInfo: IntimacyRewardInfo? = null
    private lateinit var layoutRoot: ConstraintLayout
    private lateinit var ivClose: ImageView
    private lateinit var tvDate: TextView
    private lateinit var tvTitle: TextView
    private lateinit var svTopBg: RensaVioSVGAImageView
    private lateinit var svContent: RensaVioSVGAImageView
    private lateinit var ivSee: ImageView
    private lateinit var tvSee: TextView

    init {
        // ARGB colour: black with alpha 0xCC, about 80% opaque.
        setBackgroundColor(Color.parseColor("#CC000000"))
        initView()
        fetchIntimacyInfo()
    }

    /**
     * Scales the target from 47% to full size over 400 ms at a linear rate. The alpha has
     * keyframes 0, 1, 1, so the target is fully opaque at 200 ms and stays that way. When the
     * animation ends, the title, date, close and see views are forced to alpha 1.
     */
    private fun playRingPop(target: View) {
        target.visibility = View.VISIBLE
        val animW = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.47f, 1.0f)
        val animH = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.47f, 1.0f)
        val animZ = ObjectAnimator.ofFloat(target, View.ALPHA, 0.0f, 1.0f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animW, animH, animZ)
        animatorSet.duration = 400L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                tvTitle.alpha = 1f
                tvDate.alpha = 1f
                ivClose.alpha = 1f
                ivSee.alpha = 1f
                tvSee.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_modal_detail
    }

    override fun onViewCreated(contentView: View) {
        ivClose = contentView.findViewById(R.id.ivClose)
        tvDate = contentView.findViewById(R.id.tvDate)
        tvTitle = contentView.findViewById(R.id.tvTitle)
        svContent = contentView.findViewById(R.id.svContent)
        svTopBg = contentView.findViewById(R.id.svTopBg)
        layoutRoot = contentView.findViewById(R.id.layoutRoot)
        ivSee = contentView.findViewById(R.id.ivSee)
        tvSee = contentView.findViewById(R.id.tvSee)
    }

    /**
     * Requests the logged-in user's info, not the info for userId. The callback runs only on
     * success with a non-null intimacy_conf. On failure a toast shows the error message, the
     * callback is skipped and the cache is left unchanged.
     */
    fun fetchIntimacyInfo(callback: ((IntimacyRewardInfo?) -> Unit)? = null) {
        val userInfo = ApplicationBase.getUserInfo()
        UserInfoTask4(userInfo.userid, object : ResultCallback7<UserInfoResult> {
            override fun onFailure(error: ApiError?) {
                if (error != null) {
                    ToastUtil2.show2(error.getErrorMsg())
                }
            }

            override fun onSuccess(data: UserInfoResult?) {
                data?.data?.intimacy_conf?.let {
                    // For example, type 8 caches medal_info, and type 3 falls to good_num.
                    intimacyRewardInfo = when (type) {
                        7 -> it.ring_info
                        8 -> it.medal_info
                        else -> it.good_num
                    }
                    callback?.invoke(intimacyRewardInfo)
                }
            }
        }).execute()
    }

    fun initView() {
        SvgaManager.getInstance().loadSvga(
            context,
            "file:///android_asset/intimacy/intimacy_certificate_bg.svga",
            svTopBg,
            null
        )
        SvgaManager.getInstance().loadSvga(
            context,
            item.svga_url,
            svContent,
            null
        )
        tvTitle.text = item.title
        tvSee.text = item.button_text
        ImageLoaderManager.getInstance().display(context, item.button_img_url, ivSee)
        // create_time is given in seconds
        tvDate.text = TimeUtils.formatTimestamp(safeString(item.create_time).toLong() * 1000L, "yyyy-MM-dd")
        // A tap anywhere on the root closes the popup.
        setOnSingleClick(layoutRoot) {
            dismiss()
        }
        svTopBg.setInterceptDetachedFromWindow(true)
        svContent.setInterceptDetachedFromWindow(true)
        playRingPop(svContent)
        // Both the image and the label of the button are visible only for type 7.
        ivSee.visibility = if (type == 7) View.VISIBLE else View.GONE
        tvSee.visibility = if (type == 7) View.VISIBLE else View.GONE
        setOnSingleClick(ivSee) {
            // If the first fetch has not filled the cache, the click fetches again and opens the
            // detail dialog from the callback. If that second fetch fails, no detail dialog
            // appears.
            if (intimacyRewardInfo == null) {
                fetchIntimacyInfo {
                    IntimacyRewardDetailDialog(
                        context,
                        it,
                        type,
                        ApplicationBase.getUserInfo().gender,
                        true
                    ).showPopupWindow()
                }
            } else {
                IntimacyRewardDetailDialog(
                    context,
                    intimacyRewardInfo,
                    type,
                    ApplicationBase.getUserInfo().gender,
                    true
                ).showPopupWindow()
            }
            // Runs right away, before any pending fetch returns. The callback can still open the
            // detail dialog afterwards, using the context captured here.
            dismiss()
        }
    }
}
