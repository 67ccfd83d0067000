/*
 * Shows a full-screen, nearly opaque popup that plays an intimacy-reward SVGA animation and then
 * reveals its title and buttons. The `type` value picks one of two layouts: type 7 uses the ring
 * views with delayed pop, float and light effects, and every other type pops `contentSvga`. The
 * constructor wires views in `onViewCreated`, builds the animations in `initView`, and starts a
 * user-info request that caches the matching `IntimacyRewardInfo`. The "see" button opens
 * `IntimacyRewardDetailDialog` with that cached info, or fetches it first, and every dismiss runs
 * `onDismissCallback`.
 */
package com.obdario.live.view.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensavio.obdario.commonlibrary.view.dialog.BaseCenterPop
import com.misadex.ApiError
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.ResultCallback7
import com.misadex.SvgaManager
import com.misadex.ToastUtil2
import com.misadex.UserInfoTask4
import com.obdario.live.throttleClick
import com.makx.liv.R
import com.obdario.common.entity.IntimacyRewardEffectBean
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.result.UserInfoResult
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.obdario.nearby.view.dialog.IntimacyRewardDetailDialog
import com.obdario.user.model.IntimacyRewardInfo
import razerdp.basepopup.BasePopupWindow

/**
 * 亲密度奖励-bubble 弹窗
 */
class RewardDetailDialog constructor(
    context: Context,
    private var type: Int,
    private var effectBean: IntimacyRewardEffectBean?,
    private var userId: String? = null,
    private val onDismissCallback: (() -> Unit)? = null
) : BaseCenterPop(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    /**
     * `initView` reads the lateinit views, so `onViewCreated` must have assigned them before this
     * block runs.
     */
    init {
        // The alpha byte E6 is 230 of 255, so the backdrop is black at about 90% opacity.
        setBackgroundColor(Color.parseColor("#E6000000"))
        initView()
        requestRewardInfo()
    }
    private lateinit var closeIcon: ImageView
    private lateinit var titleImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var seeText: TextView
    private lateinit var contentSvga: RensaVioSVGAImageView
    private lateinit var topBgSvga: RensaVioSVGAImageView
    private lateinit var rootLayout: ConstraintLayout
    //戒指样式控件
    private lateinit var contentRingSvga: RensaVioSVGAImageView
    private lateinit var ringSvga: RensaVioSVGAImageView
    private lateinit var ringLightSvga: RensaVioSVGAImageView
    private lateinit var closeIcon2: ImageView
    private lateinit var seeIcon: ImageView

    /**
     * All timings start when the popup is built. For type 7, the ring pops at 400 ms and floats
     * from about 600 ms. The title and buttons scale in at 1500 ms, and the light layer loads at
     * 1700 ms.
     */
    fun initView() {
        //初始化控件
        SvgaManager.getInstance().loadUrl(context, "file:///android_asset/intimacy/intimacy_certificate_bg.svga", topBgSvga, null)
        // The certificate background shows only in the non-ring layout.
        topBgSvga.visibility = if(type != 7) View.VISIBLE else View.GONE
        if(type == 7){
            //戒指
            SvgaManager.getInstance()
                .load(context, effectBean?.animKey, contentRingSvga, null)
            // The light layer loads after the ring and the buttons have appeared, so it plays
            // behind them rather than at open.
            ringLightSvga.postDelayed({
                SvgaManager.getInstance()
                    .loadUrl(context, "file:///android_asset/intimacy/intimacy_ring_light_bg.svga", ringLightSvga, null)
            }, 1700)
            //展示动画
            SvgaManager.getInstance()
                .load(context, effectBean?.ringKey, ringSvga, null)
        }else{
            SvgaManager.getInstance()
                .load(context, effectBean?.animKey, contentSvga, null)
        }
        titleText.text = effectBean?.title
        seeText.text = effectBean?.button_text
        ImageLoaderManager.getInstance().display(context, effectBean?.button_img_url, seeIcon)
        // A tap anywhere on the root layout closes the popup.
        rootLayout.throttleClick(onThrottleClick = {
            dismiss()
        })
        topBgSvga.setInterceptDetachedFromWindow(true)
        contentSvga.setInterceptDetachedFromWindow(true)
        contentRingSvga.setInterceptDetachedFromWindow(true)
        ringLightSvga.setInterceptDetachedFromWindow(true)
        ringSvga.setInterceptDetachedFromWindow(true)
        // In the ring layout, the five title and button views animate from scale 0 together once
        // the ring has settled. Other types depend on the end listener in `playRingPop` to make
        // their controls visible.
        if(type == 7){
            ringSvga.postDelayed({
                playRingAnim(ringSvga)
            }, 400)
            titleText.postDelayed({
                playTitleBtnAnim(titleText)
                playTitleBtnAnim(titleImage)
                playTitleBtnAnim(closeIcon2)
                playTitleBtnAnim(seeIcon)
                playTitleBtnAnim(seeText)
            }, 1500)
        }else{
            playRingPop(contentSvga)
        }
        // The "see" button shows only in the ring layout. The alpha changes in `playRingPop` for
        // type 6 do not make it visible, because it stays GONE.
        seeIcon.visibility = if(type == 7) View.VISIBLE else View.GONE
        // The popup is dismissed at once, so a detail dialog fetched on demand opens after this
        // popup has closed. If the fetch fails, only a toast appears.
        seeIcon.throttleClick(onThrottleClick = {
            if (rewardInfo == null) {
                requestRewardInfo { info ->
                    IntimacyRewardDetailDialog(context, info, type, ApplicationBase.getUserInfo().gender, true).showPopupWindow()
                }
            } else {
                IntimacyRewardDetailDialog(context, rewardInfo, type, ApplicationBase.getUserInfo().gender, true).showPopupWindow()
            }
            dismiss()
        })

        // 设置一个关闭时的回调
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            // This runs on every dismiss path, including a root tap and the "see" button.
            override fun onDismiss() {
                onDismissCallback?.invoke()
            }
        })
    }
    override fun getLayoutId(): Int = R.layout.dialog_reward_detail
    /**
     * Binds every view that `initView` and the animation helpers use. A missing id here makes
     * later access fail.
     */
    override fun onViewCreated(contentView: View) {
        closeIcon = contentView.findViewById(R.id.ivClose)
        titleImage = contentView.findViewById(R.id.ivTitle)
        titleText = contentView.findViewById(R.id.tvTitle)
        contentSvga = contentView.findViewById(R.id.svContent)
        topBgSvga = contentView.findViewById(R.id.svTopBg)
        rootLayout = contentView.findViewById(R.id.layoutRoot)
        contentRingSvga = contentView.findViewById(R.id.svContentRing)
        ringSvga = contentView.findViewById(R.id.svRing)
        ringLightSvga = contentView.findViewById(R.id.svRingLight)
        closeIcon2 = contentView.findViewById(R.id.ivClose2)
        seeIcon = contentView.findViewById(R.id.ivSee)
        seeText = contentView.findViewById(R.id.tvSee)
    }

    /**
     * The scale runs from 0 to 1 over 200 ms with linear timing. The floating loop starts only
     * after it ends, so the ring never bobs while it is still growing.
     */
    private fun playRingAnim(ringView: View) {
        ringView.visibility = View.VISIBLE
        val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(ringView, View.SCALE_X, 0f, 1f)
        val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(ringView, View.SCALE_Y, 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 200
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
        // The listener is added after `start()`. This still fires, because the end event comes on
        // a later frame.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                playRingRunning(ringView)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * Over 520 ms, the scale grows linearly from 0.3 to 1 (0.65 at 260 ms). The alpha keyframes 0,
     * 1, 1 reach full opacity at 260 ms and hold it for the rest of the run.
     */
    private fun playRingPop(ringView: View) {
        ringView.visibility = View.VISIBLE
        val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(ringView, View.SCALE_X, 0.3f, 1f)
        val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(ringView, View.SCALE_Y, 0.3f, 1f)
        val alpha: ObjectAnimator = ObjectAnimator.ofFloat(ringView, View.ALPHA, 0f, 1f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY, alpha)
        animatorSet.duration = 520
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                titleText.alpha = 1f
                titleImage.alpha = 1f
                // Type 6 reveals the second close icon and the "see" controls, and all other
                // non-ring types reveal only the first close icon.
                if(type == 6){
                    closeIcon2.alpha = 1f
                    seeIcon.alpha = 1f
                    seeText.alpha = 1f
                }else{
                    closeIcon.alpha = 1f
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * The offset goes from 0 up to -10 dp and back. On a screen of density 3 this is 0 → -30 px →
     * 0, with the peak near 2000 ms of each 4000 ms cycle.
     */
    private fun playRingRunning(ringView: View) {
        // 创建上下平移的动画
        val translationY: ObjectAnimator = ObjectAnimator.ofFloat(
            ringView, "translationY",
            0f, -DensityUtils.dpToPx(context, 10f).toFloat(), 0f, // 从0到-10dp，再回到0
        )
        translationY.duration = 4000 // 动画时长
        // The loop has no stored reference, so it keeps running for as long as the view animates.
        translationY.repeatCount = ValueAnimator.INFINITE // 无限循环
        translationY.interpolator = AccelerateDecelerateInterpolator() // 使用加速度减速插值器
        translationY.start() // 开始动画
    }

    /**
     * This sets alpha to 1 first, because the ring layout never fades these views in.
     */
    private fun playTitleBtnAnim(ringView: View) {
        ringView.alpha = 1f
        // The scale overshoots to 1.2 before it settles at 1. With the set's 200 ms duration, the
        // peak lands near 100 ms.
        val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(ringView, "scaleX", 0f, 1.2f, 1f)
        val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(ringView, "scaleY", 0f, 1.2f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 200

        animatorSet.start()
    }

    /**
     * This caches the reward section chosen by type. It stays null until a request succeeds with a
     * non-null `intimacy_conf`.
     */
    private var rewardInfo: IntimacyRewardInfo? = null

    /**
     * The `callBack` runs only on success with a non-null `intimacy_conf`. It gets the cached
     * value, which may itself be null if the chosen field is absent.
     */
    fun requestRewardInfo(callBack: ((IntimacyRewardInfo?)->Unit)? = null) {
        val userInfo = ApplicationBase.getUserInfo()
        // The query uses the logged-in user's id from `ApplicationBase`, not the `userId` passed
        // to the constructor.
        val currentUserId: String = userInfo.userid
        UserInfoTask4(currentUserId, object : ResultCallback7<UserInfoResult> {
            override fun onSuccess(result: UserInfoResult?) {
                // The field is chosen by type: 7 gives `ring_info`, 8 gives `medal_info`, and any
                // other type gives `good_num`.
                result?.data?.intimacy_conf?.let { info ->
                    rewardInfo = if(type == 7){
                        info.ring_info
                    } else if(type == 8){
                        info.medal_info
                    }else
                        info.good_num
                    callBack?.invoke(rewardInfo)
                }
            }
            // On failure, only the error message is shown. The cache stays unchanged, and the
            // callback is not invoked.
            override fun onFailure(resultCode: ApiError?) {
                resultCode?.let {
                    ToastUtil2.show2(it.errorMessage)
                }
            }
        }).execute()
    }

}
