/*
 * A bottom-sheet dialog that shows a live-room ranking for one room id and rank type. Construction
 * starts a network load through TimeRankTask, and a successful result is passed to bindRankData.
 * bindRankData fills a three-slot podium header, a list for fourth place onward, the viewer's own
 * rank row, a rule panel that slides in from the right and a countdown line. When the countdown
 * finishes, the dialog reloads and rebinds itself if it is still showing. The type
 * "yesterday_rank" switches the open and close animations and shows a back button, and the
 * yesterday label opens a second dialog of that type for the same room.
 */
package com.obdario.live.view.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.luck.picture.lib.tools.DateUtils
import com.makx.liv.R
import com.obdario.common.CircleBorderImageView
import com.obdario.live.entity.LiveRankRuleDescBean
import com.obdario.live.entity.TimeRankBean
import com.obdario.live.view.LiveTimeRankHeaderView
import com.obdario.model.entity.HBaseBean
import com.misadex.ApiError
import com.misadex.BeautyConfigLoader
import com.misadex.CategoryUtils
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.ListUtil2
import com.misadex.RadiusConstants
import com.misadex.ResultCallback7
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.misadex.TextUtils3
import com.misadex.TimeCounter
import com.misadex.TimeRankTask
import com.misadex.ToastUtil2

import me.drakeet.multitype.MultiTypeAdapter

/**
 * The sheet height passed to the base class is 75% of the screen height, truncated to an Int; for
 * example, a 2000 px screen gives 1500.
 */
class LiveTimeRankDialog(
    context: Context,
    val roomId: String,
    private val type: String
) : BaseBottomPop(context, (DensityUtils.getScreenHeight(context) * 0.75).toInt()) {
    /**
     * Each lazy lookup runs only when its delegated property below is first read, so no view is
     * searched for until bindRankData or onDestroy touches it.
     */
    private val layoutLlProvider = lazy { findViewById<CommonRoundFrameLayout>(R.id.layout_ll) }
    private val llRankPageProvider = lazy { findViewById<LinearLayout>(R.id.ll_rank_page) }
    private val viewBgProvider = lazy { findViewById<ImageView>(R.id.view_bg) }
    private val tvPopNameProvider = lazy { findViewById<TextView>(R.id.tv_pop_name) }
    private val tvDownTimeProvider = lazy { findViewById<RensaVioEmojiTextView>(R.id.tv_down_time) }
    private val tvRuleProvider = lazy { findViewById<TextView>(R.id.tv_rule) }
    private val timeRankHeaderProvider = lazy { findViewById<LiveTimeRankHeaderView>(R.id.time_rank_header) }
    private val rvViewProvider = lazy { findViewById<RecyclerView>(R.id.rv_view) }
    private val llEmptyProvider = lazy { findViewById<LinearLayout>(R.id.ll_empty) }
    private val tvEmptyProvider = lazy { findViewById<TextView>(R.id.tv_empty) }
    private val layoutProvider = lazy { findViewById<ConstraintLayout>(R.id.layout) }
    private val tvIndexProvider = lazy { findViewById<TextView>(R.id.tv_index) }
    private val ivHeaderProvider = lazy { findViewById<ImageView>(R.id.iv_header) }
    private val ivPlayProvider = lazy { findViewById<ImageView>(R.id.iv_play) }
    private val tvRoomNameProvider = lazy { findViewById<TextView>(R.id.tv_room_name) }
    private val tvRoomValueProvider = lazy { findViewById<TextView>(R.id.tv_room_value) }
    private val rightRuleInfoProvider = lazy { findViewById<ConstraintLayout>(R.id.right_rule_info) }
    private val viewRuleBgProvider = lazy { findViewById<ImageView>(R.id.view_rule_bg) }
    private val ivBackProvider = lazy { findViewById<ImageView>(R.id.iv_back) }
    private val ivBackRuleProvider = lazy { findViewById<ImageView>(R.id.iv_back_rule) }
    private val tvRuleNameProvider = lazy { findViewById<TextView>(R.id.tv_rule_name) }
    private val tvMvpTextProvider = lazy { findViewById<TextView>(R.id.tv_mvp_text) }
    private val firstIconProvider = lazy { findViewById<ImageView>(R.id.firstIcon) }
    private val ivMvpImageProvider = lazy { findViewById<CircleBorderImageView>(R.id.iv_mvp_image) }
    private val tvMvpDescProvider = lazy { findViewById<RensaVioEmojiTextView>(R.id.tv_mvp_desc) }
    private val tvRuleMvpDescProvider = lazy { findViewById<RensaVioEmojiTextView>(R.id.tv_rule_mvp_desc) }
    private val ivPlayMvpProvider = lazy { findViewById<ImageView>(R.id.iv_play_mvp) }
    private val tvMvpNameProvider = lazy { findViewById<TextView>(R.id.tv_mvp_name) }
    private val descProvider = lazy { findViewById<TextView>(R.id.desc) }
    private val descValueProvider = lazy { findViewById<TextView>(R.id.desc_value) }
    private val llPopularityProvider = lazy { findViewById<View>(R.id.ll_popularity) }
    private val rvRulesProvider = lazy { findViewById<RecyclerView>(R.id.rv_rules) }
    private val ivRuleProvider = lazy { findViewById<ImageView>(R.id.iv_rule) }
    private val tvYdRankProvider = lazy { findViewById<TextView>(R.id.yesterday_rank) }
    private val multiTypeAdapterProvider = lazy { MultiTypeAdapter() }
    private val rulesAdapterProvider = lazy { MultiTypeAdapter() }
    /**
     * At most one countdown is kept; bindRankData cancels and clears the previous one before it
     * may create a new one, and onDestroy cancels it so no further ticks or reloads fire.
     */
    private var timer: TimeCounter? = null
    /**
     * Set to false when the rule panel is opened and to true when it is closed.
     */
    private var isRankShowing = false
    private val tag: String = "LiveTimeRankDialog"
    private val layoutLl by layoutLlProvider
    private val viewBg by viewBgProvider
    private val tvPopName by tvPopNameProvider
    private val tvDownTime by tvDownTimeProvider
    private val tvRule by tvRuleProvider
    private val timeRankHeader by timeRankHeaderProvider
    private val rvView by rvViewProvider
    private val llEmpty by llEmptyProvider
    private val tvEmpty by tvEmptyProvider
    private val layout by layoutProvider
    private val tvIndex by tvIndexProvider
    private val ivHeader by ivHeaderProvider
    private val ivPlay by ivPlayProvider
    private val tvRoomName by tvRoomNameProvider
    private val tvRoomValue by tvRoomValueProvider
    private val rightRuleInfo by rightRuleInfoProvider
    private val viewRuleBg by viewRuleBgProvider
    private val ivBack by ivBackProvider
    private val ivBackRule by ivBackRuleProvider
    private val tvRuleName by tvRuleNameProvider
    private val ivMvpImage by ivMvpImageProvider
    private val tvMvpDesc by tvMvpDescProvider
    private val tvRuleMvpDesc by tvRuleMvpDescProvider
    private val ivPlayMvp by ivPlayMvpProvider
    private val tvMvpName by tvMvpNameProvider
    private val desc by descProvider
    private val llPopularity by llPopularityProvider
    private val rvRules by rvRulesProvider
    private val ivRule by ivRuleProvider
    private val tvYdRank by tvYdRankProvider
    private val multiTypeAdapter by multiTypeAdapterProvider
    private val rulesAdapter by rulesAdapterProvider
    /**
     * Placeholder room name used for padded podium slots and for a missing or nameless MVP.
     */
    private val emptyRoomName = "虚位以待"
    /**
     * Ensures the rule panel is pushed off-screen only on the first bind, so a later rebind from
     * the countdown reload does not snap an open panel away.
     */
    private var isTranslationSet = false
    /**
     * Template read on every tick; its "{time}" token is replaced with the formatted remaining
     * time, and it is reassigned on each bind.
     */
    private var countdownText: String = ""


    /**
     * Data is requested as soon as the dialog object is built; binding happens later in the
     * callback.
     */
    init {
        loadRankData()
    }

    /**
     * The yesterday variant slides in from the right; every other type uses the base class
     * animation.
     */
    override fun createInAnimation(): Animation {
        return if (type == "yesterday_rank") {
            AnimationUtils.loadAnimation(
                context,
                R.anim.activity_right_to_left
            )
        } else {
            super.createInAnimation()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_time_rank
    }

    /**
     * Cancels and drops the countdown so its tick and finish callbacks stop updating or reloading
     * a destroyed dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        rightRuleInfo?.animate()?.cancel()
        timer?.cancel()
        timer = null
    }

    /**
     * Mirrors createInAnimation: the yesterday variant leaves to the right, and the others use the
     * base exit animation.
     */
    override fun createOutAnimation(): Animation? {
        return if (type == "yesterday_rank") {
            AnimationUtils.loadAnimation(
                context,
                R.anim.activity_left_to_right
            )
        } else {
            super.createOutAnimation()
        }
    }

    /**
     * Shared by init and the countdown finish handler. On success, missing data or a dialog that
     * is no longer showing leads to a toast and dismissal instead of binding. On failure, the
     * error message is toasted when present and the dialog is dismissed either way.
     */
    private fun loadRankData() {
        TimeRankTask(object : ResultCallback7<HBaseBean<TimeRankBean>> {
            override fun onSuccess(bean: HBaseBean<TimeRankBean>?) {
                val data = bean?.data
                if (data == null || !isShowing) {
                    ToastUtil2.show2("数据异常")
                    dismiss()
                    return
                }
                bindRankData(data)
            }

            override fun onFailure(error: ApiError?) {
                error?.getErrorMessage()?.let { ToastUtil2.show2(it) }
                dismiss()
            }
        }, roomId, type).execute()
    }

    /**
     * Rebinds every section from one response and may run more than once per dialog, because each
     * countdown finish triggers a reload; click listeners are replaced on each run rather than
     * added.
     */
    fun bindRankData(bean: TimeRankBean) {
        ivBack.visibility = if (type == "yesterday_rank") View.VISIBLE else View.GONE
        layoutLl.topLeftRadius = RadiusConstants.DIALOG_TOP_RADIUS
        layoutLl.topRightRadius = RadiusConstants.DIALOG_TOP_RADIUS
        if (!isTranslationSet) {
            // Starting the panel one screen width to the right matches the start value of slideIn,
            // so the first slide-in does not jump.
            rightRuleInfo.translationX = DensityUtils.getScreenWidth(context).toFloat()
            isTranslationSet = true
        }
        // An empty listener makes the panel consume taps so they do not reach the views underneath
        // it.
        rightRuleInfo.setOnClickListener {
            // 阻止事件传递到父布局
        }
        // Filler entry for podium slots when fewer than three rooms are ranked.
        val emptyBean = TimeRankBean.RankBean().apply {
            setRank("")
            setRoom_name(emptyRoomName)
            setRoom_pic("")
            setRoomid("")
        }
        // A list of two rooms gives ([a, b, filler], []); a list of five gives ([a, b, c], [d,
        // e]).
        val pair = splitTopThree(bean.list, emptyBean)
        // 处理前三名数据
        pair.first.forEachIndexed { index, rankBean ->
            when (index) {
                0 -> timeRankHeader.setFirstData(rankBean)
                1 -> timeRankHeader.setSecondData(rankBean)
                2 -> timeRankHeader.setThirdData(rankBean)
            }
        }
        // 设置第四名及以后数据
        multiTypeAdapter.setItems(pair.second)
        rvView.adapter = multiTypeAdapter
        // The empty state depends only on the rooms after the top three; a list of exactly three
        // shows a full podium together with the empty text.
        if (ListUtil2.isEmpty(pair.second)) {
            rvView.visibility = View.GONE
            llEmpty.visibility = View.VISIBLE
            tvEmpty.text = bean.empty_text
        } else {
            rvView.visibility = View.VISIBLE
            llEmpty.visibility = View.GONE
        }
        val listBg = bean.bg_img
        // The same background image is loaded into both the rank page and the rule panel so they
        // match while the panel slides over.
        ImageLoaderManager.getInstance().displayWithPlaceholder(viewBg.context, listBg, viewBg, -1)
        ImageLoaderManager.getInstance()
            .displayWithPlaceholder(viewRuleBg.context, listBg, viewRuleBg, -1)
        // 设置我的排名
        val myRank = bean.my_rank
        if (myRank != null) {
            layout.visibility = View.VISIBLE
            layout.setBackgroundResource(R.drawable.time_rank_info_bg)
            ImageLoaderManager.getInstance()
                .displayWithPlaceholder(ivHeader.context, myRank.room_pic, ivHeader, -1)
            // A rank that parses to a positive number, such as "12", gets 16 dip text; anything
            // else falls back to -1 and gets the smaller 10 dip size.
            if (StringUtils.parseIntOrDefault(myRank.rank, -1) > 0) {
                tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            } else {
                tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            }
            tvIndex.text = myRank.rank.toString()
            tvRoomName.text = StringUtils2.nullToEmpty(myRank.room_name)
            tvRoomValue.text = StringUtils2.nullToEmpty(myRank.gold_desc)
            ImageLoaderManager.getInstance()
                .displayWithPlaceholder(ivPlay.context, myRank.live_webp, ivPlay, -1)
            ivPlay.visibility = if (StringUtils2.isBlank(myRank.live_webp)) View.GONE else View.VISIBLE
            // Tapping the own-rank row hands the row's tag to BeautyConfigLoader.handleUrl.
            layout.setOnClickListener {
                BeautyConfigLoader.handleUrl(myRank.tag, context)
            }
            // The MVP description is run through convertCodes and rendered as HTML, and the view
            // is hidden when the raw value is null or blank.
            tvMvpDesc.text = Html.fromHtml(CategoryUtils.convertCodes(TextUtils3.orDefault(myRank.mvp_desc)))
            tvMvpDesc.visibility =if (myRank.mvp_desc.isNullOrBlank()) View.GONE else View.VISIBLE
        }else{
            layout.visibility = View.GONE
        }
        // 设置规则
        val ruleInfo = bean.rule_info
        // The rule entry needs both the rule text and the rule info; if either is missing, the
        // label and the icon that opens the panel are both hidden.
        if (StringUtils2.isBlank(bean.rule_text) || ruleInfo == null) {
            tvRule.visibility = View.GONE
            ivRule.visibility = View.GONE
        } else {
            ivRule.visibility = View.VISIBLE
            tvRule.visibility = View.VISIBLE
            tvRule.text = bean.rule_text
            tvRuleName.text = ruleInfo.getTitle()
            tvRuleMvpDesc.text = Html.fromHtml(CategoryUtils.convertCodes(TextUtils3.orDefault(ruleInfo.mvp_desc)))
            tvRuleMvpDesc.visibility =if (ruleInfo.mvp_desc.isNullOrBlank()) View.GONE else View.VISIBLE
            // The adapter is attached only when there are rule entries, but items are always set,
            // using an empty list when the entries are null.
            if (ruleInfo.rule_desc != null&&ruleInfo.rule_desc.isNotEmpty()) {
                rvRules.adapter=rulesAdapter
            }
            rulesAdapter.setItems(ruleInfo.rule_desc ?: ArrayList<LiveRankRuleDescBean>())
        }
        // Opening makes the panel visible before it slides in from the right edge; closing slides
        // it back off-screen.
        ivRule.setOnClickListener {
            isRankShowing = false
            rightRuleInfo.visibility = View.VISIBLE
            slideIn(rightRuleInfo)
        }
        ivBackRule.setOnClickListener {
            isRankShowing = true
            slideOut(rightRuleInfo)
        }
        ivBack.setOnClickListener {
            dismiss()
        }
        countdownText = TextUtils3.orDefault(bean.countdown_text)
        timer?.cancel()
        timer = null
        // 设置倒计时
        if (!StringUtils2.isBlank(countdownText) && StringUtils.parseIntOrDefault(
                bean.countdown,
                -1
            ) >= 0
        ) {
            // Renders the full starting time at once so the line is filled before the first tick
            // arrives.
            val timeStr = DateUtils.timeParse((StringUtils.parseInt(bean.countdown) * 1000).toLong())
            tvDownTime.text = Html.fromHtml(
                CategoryUtils.convertCodes(
                    countdownText
                        .replace("{time}", timeStr)
                )
            )
            // Built with the total milliseconds and 100L, and started only after its listener is
            // attached.
            timer = TimeCounter((StringUtils.parseInt(bean.countdown) * 1000).toLong(), 100L)
            timer?.setOnTimeCountListener(object : TimeCounter.TimeCountListener {
                override fun onTick2(millisUntilFinished: Long) {
                    if (StringUtils2.isNotEmpty(countdownText)) {
                        val timeStr = DateUtils.timeParse(millisUntilFinished)
                        tvDownTime.text = Html.fromHtml(
                            CategoryUtils.convertCodes(
                                countdownText
                                    .replace("{time}", timeStr)
                            )
                        )
                    }
                }

                // Waits 2000 ms and then reloads if the dialog is still showing; the reload
                // rebinds the dialog and may start a new countdown.
                override fun onFinish() {
                    tvDownTime?.postDelayed({
                        if (isShowing) loadRankData()
                    }, 2000L)
                }
            })
            timer?.start()
            tvDownTime.visibility = View.VISIBLE
        } else {
            tvDownTime.visibility = View.GONE
        }

        tvPopName.text = StringUtils2.nullToEmpty(bean.title)
        // The yesterday-rank label is hidden when its text is null or blank, which also makes its
        // click handler unreachable.
        tvYdRank.text=StringUtils2.nullToEmpty(bean.yesterday_rank)
        tvYdRank.visibility=if (bean.yesterday_rank.isNullOrBlank()) View.GONE else View.VISIBLE
        // 设置规则MVP
        val mvpInfo = bean.rule_info?.mvp_info
        // With MVP data, the avatar uses the empty-header drawable as its placeholder, a blank
        // name falls back to the placeholder name, and the popularity row shows only when
        // gold_desc has text.
        if (mvpInfo != null) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(ivMvpImage.context, mvpInfo.room_pic, ivMvpImage, R.drawable.time_rank_empty_header)
            if (StringUtils2.isBlank(mvpInfo.room_name)) {
                tvMvpName.text =emptyRoomName
            } else {
                tvMvpName.text =mvpInfo.room_name
            }
            desc.text = mvpInfo.gold_desc
            llPopularity.visibility= if (mvpInfo.gold_desc.isNullOrBlank()) View.GONE else View.VISIBLE
            ivPlayMvp.visibility = View.VISIBLE
            ImageLoaderManager.getInstance().displayWithPlaceholder(ivPlayMvp.context, mvpInfo.live_webp, ivPlayMvp, -1)
            ivMvpImage.setOnClickListener {
                BeautyConfigLoader.handleUrl(mvpInfo.tag, context)
            }
        } else {
            // Without MVP data, the slot is reset to the empty avatar and placeholder name and its
            // extra views are hidden, so a rebind clears values left from an earlier response.
            ImageLoaderManager.getInstance().displayWithPlaceholder(
                ivMvpImage.context,
                R.drawable.time_rank_empty_header,
                ivMvpImage,
                R.drawable.time_rank_empty_header
            )
            tvMvpName.text = emptyRoomName
            desc.text = ""
            llPopularity.visibility = View.GONE
            ivPlayMvp.visibility = View.GONE
        }
        // Opens an independent dialog for the same room with the yesterday type; it loads its own
        // data and slides in from the right.
        tvYdRank.setOnClickListener {
            val timeRankDialog = LiveTimeRankDialog(context,roomId,"yesterday_rank")
            timeRankDialog.showPopupWindow()
        }
    }

    /**
     * Animates translationX from the screen width to 0 with deceleration. With the default factor,
     * progress follows 1-(1-t)^2, so on a 1080 px screen the panel is at 270 px halfway through
     * the 300 ms run.
     */
    fun slideIn(
        target: View,
        duration: Long = 300,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        // A GONE view would animate unseen, so it is made visible first.
        if (target.visibility == View.GONE) { // 处理初始隐藏情况
            target.visibility = View.VISIBLE
        }
        val animator = ValueAnimator.ofFloat(DensityUtils.getScreenWidth(context).toFloat(), 0f).apply {
            setDuration(duration)
            interpolator = DecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                target.translationX = valueAnimator.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd?.invoke()
                }
            })
        }
        animator.start()
    }


    /**
     * Animates translationX from 0 to the screen width; the view stays VISIBLE but is off-screen
     * at the end.
     */
    fun slideOut(
        target: View,
        duration: Long = 300,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        if (target.visibility == View.GONE) { // 处理初始隐藏情况
            target.visibility = View.VISIBLE
        }
        val animator = ValueAnimator.ofFloat(0f, DensityUtils.getScreenWidth(context).toFloat()).apply {
            setDuration(duration)
            interpolator = DecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                target.translationX = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd?.invoke()
                }
            })
        }
        animator.start()
    }
    /**
     * Returns exactly three leading items, padded with specialValue when needed, plus everything
     * after the third item. Because take(3) never yields more than three, the padding count 3 -
     * size is never negative; an empty source gives three copies of specialValue and an empty
     * remainder.
     */
    fun <T> splitTopThree(sourceList: List<T>, specialValue: T): Pair<List<T>, List<T>> {
        // 取前三个元素（不足则全部取出）
        val firstThree = sourceList.take(3)

        // 填充 specialValue 到 3 个元素（如果不足）
        val paddedFirstThree = firstThree + List(3 - firstThree.size) { specialValue }

        // 取第四个元素及以后（如果数量足够）
        val remaining = if (sourceList.size > 3) sourceList.drop(3) else emptyList()

        return paddedFirstThree to remaining
    }
}
