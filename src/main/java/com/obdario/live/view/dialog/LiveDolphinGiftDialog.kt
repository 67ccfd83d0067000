/*
 * Shows a bottom popup for sending a dolphin gift to users on the mic, with a per-user selection
 * list, a select-all toggle, a claim button and a tap or hold area that sends gifts in combos.
 * Views are bound in onViewCreated. The init block then fills the list from userList, excluding
 * the current user, and applies dolphinConfig. Each tap lowers the shown count at once and adds to
 * clickCount. A 2-second task on the main handler then reports the batch through actionListener
 * and commits the new remaining count to dolphinConfig. Dismissing the popup or changing the
 * selection flushes that task early, so a batch is never left unreported.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.live.adapter.binder.GiftDolphinMemberBinder
import com.obdario.live.entity.LiveDolphinBean
import com.obdario.live.entity.LiveDolphinConfigBean
import com.obdario.live.entity.MultiUserListBean
import com.obdario.live.streaming.Fragment.ContentFragment
import com.obdario.live.view.DolphinZanView
import com.obdario.live.view.kt.AdaptiveImageView
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.dorrerel.tools.StringUtil
import com.misadex.ToastUtil2
import com.misadex.ZanFloatAnimator
import com.misadex.CheckListener
import com.misadex.SvgaManager
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.MessageTypeConstants
import com.misadex.ObjectUtils
import com.misadex.GiftNumberDrawables
import com.misadex.ComboClickHelper

import me.drakeet.multitype.MultiTypeAdapter

import razerdp.basepopup.BasePopupWindow

/**
 * 功能介绍：直播-海豚礼物
 */
class LiveDolphinGiftDialog(context: Context, val dolphinConfig: LiveDolphinConfigBean?, private val userList: List<MultiUserListBean.MikeUserlistBean>?)
    : BaseBottomPop(context, -2), View.OnClickListener {

    /**礼物数量布局**/
    private var giftNumLayout: LinearLayout? = null

    /**麦上用户列表**/
    private var userListView: RecyclerView? = null

    /**海豚图标**/
    private var iconView: ImageView? = null

    /**描述文案**/
    private var descView: TextView? = null

    /**剩余数量**/
    private var numView: TextView? = null

    /**全选**/
    private var selectAllView: TextView? = null

    /**领取**/
    private var receiveView: TextView? = null
    /**
     * Shares its selected state with receiveView; both are set from canClaim() in
     * updateDolphinState.
     */
    private var receiveIconView: ImageView? = null

    /**点击**/
    private var clickView: View? = null
    /**
     * Main-looper handler that runs both the hold-to-repeat task and the delayed gift batch, so
     * clickCount is only touched on the main thread.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val binder by lazy {
        GiftDolphinMemberBinder()
    }
    private val multiTypeAdapter by lazy {
        MultiTypeAdapter()
    }
    /**
     * Right offset in pixels added after each user item by the decoration in init.
     */
    private val dp8 by lazy { MessageTypeConstants.TYPE_8 }
    /**
     * 泡泡
     */
    private var bubbleView: RensaVioSVGAImageView? = null
    /**
     * 海豚赞动画控件
     */
    private var zanView: DolphinZanView? = null
    /**
     * 监听
     */
    private var actionListener: CheckListener? = null
    /**
     * 连击辅助
     */
    private var clickHelper: ComboClickHelper? = null
    /**
     * 连击计数
     */
    private var clickCount = 0
    /**
     * 延迟执行的任务
     */
    private var pendingRunnable: Runnable? = null

    init {
        setBackgroundColor(0)
        // Only MikeUserlistBean items are registered, which is why the list loops below skip any
        // other item type.
        multiTypeAdapter.register(MultiUserListBean.MikeUserlistBean::class.java, binder)
        userListView?.adapter = multiTypeAdapter
        userListView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = dp8
            }
        })
        // Must run after the adapter is registered, because it assigns the items and may create
        // clickHelper from clickView.
        populateUsers()
        // A user with a blank userid (the placeholder added by populateUsers) ignores taps.
        binder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
            override fun OnItemClick(view: View?, obj: Any?) {
                if (obj is MultiUserListBean.MikeUserlistBean) {
                    if (obj.userid.isNullOrBlank())
                        return
                    var chooseAll = true
                    for ((index, value) in multiTypeAdapter.items.withIndex()) {
                        if (value is MultiUserListBean.MikeUserlistBean) {
                            // When the list holds a single user, the tap is reported to the
                            // listener with that userid rather than toggling the selection.
                            if (multiTypeAdapter.itemCount <= 1) {
                                actionListener?.onItemChecked(1006, value.userid)
                            } else {
                                if (value.userid == obj.userid) {
                                    value.is_select = if (value.isSelected) "" else "1"
                                    multiTypeAdapter.notifyItemChanged(index)
                                    // Reports any pending combo with the old selection before
                                    // further taps use the new one.
                                    flushPendingGift()
                                }
                            }
                            //是否全部选中
                            chooseAll = chooseAll && value.isSelected
                        }
                        selectAllView?.isSelected = chooseAll
                    }
                }
            }
        })
        //气泡动画
        SvgaManager.getInstance()
            .play(context, "file:///android_asset/live/live_dolphin_bubble.svga", bubbleView, null)
        //点击
        setLongPressListener(clickView) {
            // The argument is true for each repeat while held and false for a single tap; the zan
            // animation and combo helper fire in both cases.
            sendGift(isLongPress = it)
            sendDolphinZan()
            clickHelper?.onClick()
        }
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Flushes the pending batch before the dismiss action is reported, so the last
                // combo is sent before the listener learns the popup closed.
                flushPendingGift()
                actionListener?.onItemChecked(ContentFragment.ACTION_DOLPHIN_DISMISS, "")
                clickHelper?.release()
                bubbleView?.stopAnimation(false)
                zanView?.stopRenderThread()
            }
        })
    }

    /**
     * Turns raw touches into one callback: false for a quick tap, or true repeated every
     * repeatInterval ms once the finger has been held for longPressTime ms. Moving past the touch
     * slop, or a cancel, suppresses both.
     */
    private fun setLongPressListener(view: View?, longPressCallback: ((Boolean) -> Unit)?) {
        if (view == null || longPressCallback == null)
            return
        val touchSlop = ViewConfiguration.get(
            view.context
        ).scaledTouchSlop
        //长按触发时间
        val longPressTime = 500
        //连续发送的时间间隔
        val repeatInterval: Long = 100
        //默认是false，长按触发后置为true
        val isRepeatSend =
            booleanArrayOf(false)
        //滑动或取消后置为true
        val canceled = booleanArrayOf(false)
        //按下的位置
        val startX = floatArrayOf(0f)
        val startY = floatArrayOf(0f)

        // Reposts itself every repeatInterval until ACTION_UP, ACTION_CANCEL or a slop-exceeding
        // move removes it from the handler.
        val longPressRunnable: Runnable = object : Runnable {
            override fun run() {
                if (canceled[0]) return // 如果已取消，直接返回

                // Once this is set, the ACTION_UP branch does not fire an extra single tap after a
                // hold.
                isRepeatSend[0] = true

                // 长按触发
                longPressCallback(true)

                // 重复发送逻辑

                // 每 100ms 发送一次
                handler.postDelayed(this, repeatInterval)
            }
        }


        //创建android触摸监听事件
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startX[0] = event.x
                        startY[0] = event.y
                        // Resets both flags so the previous gesture's state cannot affect this
                        // one.
                        isRepeatSend[0] = false
                        canceled[0] = false
                        //延迟执行事件
                        handler.postDelayed(longPressRunnable, longPressTime.toLong())
                        return true
                    }


                    MotionEvent.ACTION_MOVE -> {
                        // Straight-line drift from the press point. For example, a move of 6 px by
                        // 8 px gives 10, which cancels if the slop is 8.
                        val distance: Double = Math.sqrt(
                            ((event.x - startX[0]) * (event.x - startX[0]) + (event.y - startY[0])
                                    * (event.y - startY[0])).toDouble())
                        // 检测滑动距离是否超过阈值
                        if (distance > touchSlop) {
                            canceled[0] = true // 标记为取消
                            handler.removeCallbacks(longPressRunnable) // 停止长按检测
                        }
                        return true
                    }


                    MotionEvent.ACTION_UP -> {
                        handler.removeCallbacks(longPressRunnable)

                        //如果不是长按，则这里进行单次点击的处理
                        if (!canceled[0] && !isRepeatSend[0]) {
                            longPressCallback(false)
                        }
                        return true
                    }


                    MotionEvent.ACTION_CANCEL -> {
                        canceled[0] = true // 标记为取消
                        handler.removeCallbacks(longPressRunnable)
                        return true
                    }

                    else -> {}
                }
                // Every event is consumed, so the view never falls through to its own click
                // handling.
                return true
            }
        })
    }

    private fun setReceiveText(charSequence: CharSequence?) {
        receiveView?.text = charSequence
    }

    fun setActionListener(listener: CheckListener?) {
        actionListener = listener
    }

    /**
     * 开始点击
     **/
    fun startClickHelper() {
        clickHelper?.start()
    }
    /**
     * 停止点击
     **/
    fun stopClickHelper() {
        clickHelper?.stop()
    }
    /**
     * 获取选中的用户id
     */
    private fun getSelectedUserIds(): ArrayList<String> {
        // Builds the list fresh from the adapter's current items on each call, and order follows
        // list position.
        val data = multiTypeAdapter.items
        val selectUsers = arrayListOf<String>()
        if (ObjectUtils.isNotEmpty(data))
            for (item in data) {
                if (item !is MultiUserListBean.MikeUserlistBean)
                    continue
                if (item.isSelected)
                    selectUsers.add(item.userid)
            }
        return selectUsers
    }

    override fun onDestroy() {
        clickHelper?.release()
        clickHelper = null
        bubbleView?.setInterceptDetachedFromWindow(false)
        super.onDestroy()
    }

    /**
     * 初始化用户列表及配置
     */
    private fun populateUsers() {
        //过滤掉自己
        val currentUserId = ApplicationBase.getUserInfo().userid
        // Removes the logged-in user so they cannot gift themselves.
        val newInfos = userList?.filter { it.userid != currentUserId }
        val firstUser: List<MultiUserListBean.MikeUserlistBean>
        if (newInfos.isNullOrEmpty()) {
            // The placeholder has no userid, so it can never be selected and its taps are ignored.
            val infos = MultiUserListBean.MikeUserlistBean()
            infos.nickname = "虚位以待"
            firstUser = arrayListOf(infos)
        } else {
            firstUser = newInfos
            // Preselects the first real user so a first tap has a recipient.
            firstUser[0].is_select = "1"
        }
        multiTypeAdapter.items = firstUser
        dolphinConfig?.let {
            descView?.text = it.hint_text
            ImageLoaderManager.getInstance()
                .displayImage(context, it.dolphin_icon, iconView, R.drawable.common_bg_transparent)
            // Applies the config's count and claim state to the views before any combo starts.
            updateDolphinState(it)
            clickView?.let { view ->
                clickHelper = ComboClickHelper(view)
                clickHelper?.setup()
            }
        }
    }
    /**
     * 发送礼物
     * 1. 直接点击：逻辑处理
     * 2. 长按点击：防状态更新，处理逻辑同上
     */
    private fun sendGift(isLongPress: Boolean, delayTime: Long = 2000) {
        // The base count comes from dolphinConfig, which changes only when a batch commits. So
        // oldNum stays fixed across all taps of one combo.
        val oldNum = StringUtil.cInt(dolphinConfig?.dolphin_num)
        val userIds = getSelectedUserIds()
        if (userIds.isEmpty()) {
            ToastUtil2.show2("请选择送礼对象")
            return
        }
        // Counts the pending taps plus this one for every recipient. For example, with 10 left and
        // 2 users, the first tap gives 10 - 1*2 = 8 and the second gives 10 - 2*2 = 6.
        val newNum = oldNum - (clickCount + 1) * userIds.size
        // A tap that would go below zero reports "empty" and schedules nothing.
        if (!isLongPress && (oldNum <= 0 || newNum < 0)) {
            actionListener?.onItemChanged(ContentFragment.ACTION_DOLPHIN_GIFT, "empty", 0, null)
            return
        }
        // Each tap replaces the previous task, so the batch is sent 2 seconds after the last tap.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        // The task captures oldNum and userIds from the latest tap; selection changes after that
        // tap are not reflected unless another tap reschedules it.
        pendingRunnable = Runnable {
            //完成接口请求
            val count = clickCount
            // The count is zero if a flush already ran, in which case only the digit images are
            // cleared.
            if (count > 0) {
                // 更新
                val remaining = oldNum - count * userIds.size
                if (remaining >= 0) {
                    dolphinConfig?.dolphin_num = remaining.toString()
                }
                // Reset before notifying the listener, so any state update it triggers is applied
                // by updateDolphinState.
                clickCount = 0
                actionListener?.onItemChanged(ContentFragment.ACTION_DOLPHIN_GIFT, "give", count, userIds)
            }
            //清理
            giftNumLayout?.removeAllViews()
        }.also {
            handler.postDelayed(it, delayTime)
        }
        if (isLongPress) {
            // During a hold, the new task is already posted before this check, so taps counted
            // before reaching zero still get sent when the hold runs out.
            if (oldNum <= 0 || newNum < 0) {
                actionListener?.onItemChanged(ContentFragment.ACTION_DOLPHIN_GIFT, "empty", 0, null)
                return
            }
        }
        //立即显示连击效果
        numView?.text = newNum.toString()
        clickCount++
        showGiftCount(clickCount)
    }

    /**
     * 更新礼物状态
     * @param data 状态
     */
    fun updateDolphinState(data: LiveDolphinBean?) {
        data?.let {
            // Claim availability is refreshed even mid-combo; only the count is held back below.
            receiveIconView?.isSelected = it.canClaim()
            receiveView?.run {
                isSelected = it.canClaim()
                setReceiveText(if (it.isDone()) "已领完" else if (it.canClaim()) "可领取" else "")
            }
            // While a combo is counting down locally, server counts are ignored so the shown
            // number does not jump back.
            if (clickCount > 0)
                return@let
            numView?.text = it.dolphin_num
            // Keeps the config in step with the server value, because sendGift computes from
            // dolphin_num.
            dolphinConfig?.run {
                dolphin_num = it.dolphin_num
                can_claim = it.can_claim
            }
        }
    }
    /**
     * 更新礼物数量
     * @param changedCount 更新的数量
     */
    private fun showGiftCount(changedCount: Int) {
        if (changedCount <= 0)
            return
        // Rebuilds the images from scratch on every tap instead of editing them.
        giftNumLayout?.removeAllViews()
        val giftCounts = changedCount.toString()
        val length = giftCounts.length
        val targetArray = giftCounts.toCharArray()
        // Each count is drawn as an "x" image followed by one image per digit. For example, 12
        // gives x, 1, 2.
        addGiftIcon(GiftNumberDrawables.getDrawableRes('x'), MessageTypeConstants.X_ICON_MAX_WIDTH, MessageTypeConstants.X_ICON_MAX_HEIGHT)
        for (giftNum in targetArray) {
            //位数少于4时按数字选择宽度
            val imgId: Int = if (length < 4) pickDigitResource(giftNum) else MessageTypeConstants.DIGIT_ICON_MAX_WIDTH
            addGiftIcon(GiftNumberDrawables.getDrawableRes(giftNum), imgId, MessageTypeConstants.DIGIT_ICON_MAX_HEIGHT)
        }
    }
    /**
     * 添加礼物数量图片
     * @param imgId 图片drawable id
     * @param width 图片最大宽
     * @param height 图片最大高
     */
    private fun addGiftIcon(imgId: Int?, width: Int, height: Int, layoutWeight: Float = 1f) {
        // Characters with no drawable resource are skipped silently.
        if (imgId == null || imgId == 0)
            return
        val imageView = AdaptiveImageView(context)
        imageView.setImageResource(imgId)
        imageView.maxWidth = width
        imageView.maxHeight = height
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Zero width with equal weight splits the row evenly, while maxWidth and maxHeight limit
        // how large each glyph draws.
        val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, layoutWeight)
        giftNumLayout?.addView(imageView, layoutParams)
    }
    /**
     * 数字对应的图片最大宽度
     * @param n 数字
     */
    private fun pickDigitResource(n: Char): Int {
        // Only the digit 1 gets its own width; all other characters share DIGIT_ICON_MAX_WIDTH.
        return when (n) {
            '1' -> MessageTypeConstants.DIGIT_ONE_MAX_WIDTH
            else -> MessageTypeConstants.DIGIT_ICON_MAX_WIDTH
        }
    }
    /**
     * 立即执行延迟任务，并从任务队列中移除
     */
    private fun flushPendingGift() {
        if (clickCount > 0) {
            pendingRunnable?.let {
                // Runs the task on the calling thread right away and then drops its queued copy,
                // so the batch is reported exactly once.
                it.run()
                handler.removeCallbacks(it)
            }
            // Also resets the count if no task exists, so the next tap starts a fresh combo.
            clickCount = 0
        }
    }
    /**
     * 发起海豚赞
     */
    private fun sendDolphinZan() {
        zanView?.let { view ->
            val anim = ZanFloatAnimator(context, R.drawable.ic_live_dolphin_send, view)
            view.addZan(anim)
        }
    }

    override fun onViewCreated(contentView: View) {
        giftNumLayout = contentView.findViewById(R.id.ll_gift_num)
        userListView = contentView.findViewById<RecyclerView>(R.id.rv_user).apply {
            // With no item animator, the notifyItemChanged calls on selection toggles do not play
            // change animations.
            itemAnimator = null
        }
        iconView = contentView.findViewById(R.id.iv_icon)
        receiveIconView = contentView.findViewById<ImageView>(R.id.iv_receive_icon).apply {
            setOnClickListener(this@LiveDolphinGiftDialog)
        }
        descView = contentView.findViewById(R.id.tv_desc)
        numView = contentView.findViewById(R.id.tv_num)
        selectAllView = contentView.findViewById<TextView>(R.id.tv_select_all).apply {
            setOnClickListener(this@LiveDolphinGiftDialog)
        }
        receiveView = contentView.findViewById<TextView>(R.id.tv_receive).apply {
            setOnClickListener(this@LiveDolphinGiftDialog)
        }
        bubbleView = contentView.findViewById<RensaVioSVGAImageView>(R.id.svga_bubble).apply {
            // Set here and set back to false in onDestroy, so the bubble animation's handling of
            // window detach is changed only while the popup exists.
            setInterceptDetachedFromWindow(true)
        }
        clickView = contentView.findViewById(R.id.view_click)
        zanView = contentView.findViewById(R.id.divergeView)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_dolphin_gift
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.tv_receive, R.id.iv_receive_icon -> {
                //领取
                if (dolphinConfig?.canClaim() != true)
                    return
                actionListener?.onItemChanged(ContentFragment.ACTION_DOLPHIN_GIFT, "receive", 0, null)
            }
            R.id.tv_select_all -> {
                //选中状态变化
                selectAllView?.run {
                    // The view's current state decides the direction: if all are selected,
                    // everyone is cleared; otherwise everyone is selected. Then the view's own
                    // state flips.
                    val select = isSelected
                    for (item in multiTypeAdapter.items) {
                        if (item !is MultiUserListBean.MikeUserlistBean)
                            continue
                        item.is_select = if (select) "" else "1"
                    }
                    multiTypeAdapter.notifyDataSetChanged()
                    isSelected = !isSelected
                }
            }
        }
    }
}
