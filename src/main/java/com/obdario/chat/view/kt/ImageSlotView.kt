/*
 * Shows a number as a plus image followed by one vertical digit reel (a RecyclerView) per decimal
 * digit, optionally animated and hidden again after a timer. showNumber splits the number into
 * digits, stores them in targetValueList in column order, reuses existing reel children or appends
 * new ones, hides surplus reels and then rebinds the visible ones. Each reel's binder reads
 * targetValueList at its own rvIndex, so list order and reel order must stay aligned. Mode 1
 * smooth-scrolls each reel, mode 2 plays a scale-in, and any nonzero mode starts a 3-second
 * countdown that fades the view out and notifies finishListener.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ChatConstants
import com.misadex.LazyDelegates
import com.misadex.ObjectCallback
import com.makx.liv.R
import com.obdario.chat.view.kt.adapter.InfiniteLoopAdapter

class ImageSlotView : LinearLayout {
    private val TAG = "ImageSlotView"
    /**
     * Divides the scroller's computed scroll time, so 2 halves every reel's scroll duration.
     */
    private val speedFactor = 2f
    private val scrollDownwards = true
    /**
     * Digit per reel, indexed by reel: entry 0 belongs to firstNumView and entry idx to the reel
     * created with rvIndex idx.
     */
    private val targetValueList: ArrayList<Int> by LazyDelegates.create { ArrayList<Int>() }
    /**
     * Number of items each smooth scroll moves past the first visible item.
     */
    private val scrollStep = 30
    /**
     * Base value passed to smoothScrollRow as the speed; each later reel adds offsetStep, so reel
     * 2 uses 200 + 20 * 2 = 240 and scrolls slower than reel 0.
     */
    private val baseOffset = 200f
    private val offsetStep = 20f

    /**
     * Ten digit images; the binder picks one with values[digit], so index 0..9 must match the
     * digit shown.
     */
    private val moreNumList: ArrayList<Int> by LazyDelegates.create {
        arrayListOf(
            R.drawable.img_intimacy_0_y,
            R.drawable.img_intimacy_1_y,
            R.drawable.img_intimacy_2_y,
            R.drawable.img_intimacy_3_y,
            R.drawable.img_intimacy_4_y,
            R.drawable.img_intimacy_5_y,
            R.drawable.img_intimacy_6_y,
            R.drawable.img_intimacy_7_y,
            R.drawable.img_intimacy_8_y,
            R.drawable.img_intimacy_9_y
        )
    }

    private val plusNumView: ImageView
    private val firstNumView: RecyclerView

    // 倒计时器
    var countDownTimer: CountDownTimer? = null
    var scrollCount = 0

    /**
     * 0 shows the number statically, 1 also smooth-scrolls the reels, 2 also plays a scale-in; any
     * nonzero value starts the countdown.
     */
    var animMode = 0

    /**
     * Invoked with null once the countdown finishes.
     */
    var finishListener: ObjectCallback? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this as root attaches the layout to this view, so root is this and the id
        // lookups search its children.
        val root = LayoutInflater.from(context).inflate(R.layout.view_image_slot, this)
        plusNumView = root.findViewById<ImageView>(R.id.iv_num_plus)
        firstNumView = root.findViewById<RecyclerView>(R.id.rv_num_first)
        // The first reel is bound with rvIndex 0, so it shows targetValueList[0].
        setupRecyclerView(context, firstNumView, moreNumList, 0)
    }

    /**
     * 添加一列数字
     * @param targetValue Int
     * @param rvIndex Int
     */
    fun addNumberRow(targetValue: Int, rvIndex: Int) {
        val ctx = context
        val row = RecyclerView(ctx)
        setupRecyclerView(row.context, row, moreNumList, rvIndex)

        // Appended after all existing children, so showNumber can later find this reel at child
        // index rvIndex + 1; the height fits two items.
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, ChatConstants.SLOT_ITEM_HEIGHT * 2))
        // Added after the adapter is set but before any rebind, because the binder reads
        // targetValueList[rvIndex] lazily.
        targetValueList.add(targetValue)

        if (animMode == 1) {
            // Same delay-free speed formula showNumber uses for reused reels, so new and reused
            // reels at the same index scroll alike.
            val offset = baseOffset + offsetStep * rvIndex
            smoothScrollRow(row, offset)
        }
        // Must follow addView, because setRowWidth casts the row's layoutParams, which are only
        // set once the row is added.
        setRowWidth(row, targetValue)
    }

    fun hasChildCount(cnt: Int): Boolean {
        return childCount >= cnt
    }

    /**
     * Hides reel children after startIndex; does nothing if startIndex is outside the current
     * children, and never removes them, so they can be reused.
     */
    fun hideRowsAfter(startIndex: Int) {
        if (startIndex in 0 until childCount) {
            for (j in (startIndex + 1) until childCount) {
                val child = getChildAt(j)
                if (child is RecyclerView) {
                    child.visibility = GONE
                }
            }
        }
    }

    // 设置列表
    fun setupRecyclerView(
        context: Context,
        view: RecyclerView,
        values: List<Int>,
        rvIndex: Int
    ) {
        view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view.setOnTouchListener(TouchConsumer)
        view.adapter =
            InfiniteLoopAdapter(values, R.layout.view_image_slot_item) { value, defaultRes, itemView ->
                val img = if (itemView is ImageView) itemView else itemView.findViewById<ImageView>(R.id.iv_num)
                // Items whose value is not a multiple of 10, or any item while no digits are set,
                // show the adapter's default image; otherwise the image for this reel's digit is
                // used, e.g. digit 7 gives values[7].
                if (value % 10 != 0 || targetValueList.isEmpty()) {
                    img.setImageResource(defaultRes)
                } else {
                    val targetValue = targetValueList[rvIndex]
                    img.setImageResource(values[targetValue])
                }
            }
    }

    /**
     * 是否限制大小
     * @param row View
     * @param i Int
     */
    fun setRowWidth(row: View, i: Int) {
        // A digit of 1 gets the fixed DP_24 width, every other digit wraps its content.
        val lp = row.layoutParams as LayoutParams
        lp.width =
            if (i == 1) ChatConstants.DP_24 else LayoutParams.WRAP_CONTENT
        row.layoutParams = lp
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()  // 取消之前的倒计时
        countDownTimer = null
    }

    /**
     * 显示数字动画
     * @param number Int
     * @param unit Int
     */
    fun showNumber(number: Int, unit: Int = 0) {
        targetValueList.clear()
        this.animMode = unit
        // 默认显示数字
        visibility = VISIBLE
        alpha = 1f

        // Single-digit case: e.g. 7 stores [7], keeps only the first reel and hides reel children
        // from index 2 on.
        if (number < 10) {
            val n = number
            targetValueList.add(n)
            setRowWidth(firstNumView, n)
            if (unit == 1) {
                smoothScrollRow(firstNumView, baseOffset)
            }
            plusNumView.setImageResource(R.drawable.img_intimacy_plus_y)
            hideRowsAfter(1)
        } else {
            val str = number.toString()
            plusNumView.setImageResource(R.drawable.img_intimacy_plus_y)
            var idx = 0
            // Multi-digit case, e.g. 305: 3 goes to firstNumView, 0 to child 2, 5 to child 3, and
            // hideRowsAfter(3) hides children from index 4 on.
            val n0 = str.substring(idx, idx + 1).toInt()
            targetValueList.add(n0)
            setRowWidth(firstNumView, n0)
            if (unit == 1) {
                smoothScrollRow(firstNumView, baseOffset)
            }
            idx++
            while (idx < str.length) {
                val pos = idx + 1
                val char = str.substring(idx, pos)
                if (!char.isBlank()) {
                    // Digit idx lives at child idx + 1, so at least idx + 2 children are needed to
                    // reuse an existing reel; otherwise a new one is appended.
                    if (hasChildCount(idx + 2)) {
                        val child = getChildAt(pos)
                        if (child is RecyclerView) {
                            child.visibility = VISIBLE
                            val n = char.toInt()
                            targetValueList.add(n)
                            setRowWidth(child, n)
                            if (unit == 1) {
                                smoothScrollRow(child, baseOffset + offsetStep * idx)
                            }
                        }
                    } else {
                        addNumberRow(char.toInt(), idx)
                    }
                }
                idx = pos
            }
            hideRowsAfter(str.length)
        }
        // Rebinding is needed because reused reels still show the previous digits until their
        // binders run again.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is RecyclerView && child.visibility == VISIBLE) {
                child.adapter?.notifyDataSetChanged()
            }
        }
        if (unit == 2) {
            // Shrinks from 1.2x to normal size around the view's centre over 300 ms; fillAfter
            // keeps the final scale.
            val anim = ScaleAnimation(
                1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 300
            anim.fillAfter = true
            startAnimation(anim)
        }
        // Mode 0 cancels any running timer so a previous animated call cannot fade out this static
        // number.
        if (unit != 0) {
            startCountDown()
        } else {
            cancelCountDown()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so onFinish cannot fire after the view has left the window.
        cancelCountDown()
    }


    /**
     * 滚动列表
     * @param rv RecyclerView
     * @param speed Float
     */
    fun smoothScrollRow(rv: RecyclerView, speed: Float) {
        // Delayed 100 ms before reading the first visible position and starting the scroll.
        rv.postDelayed({
            val lm = rv.layoutManager as? LinearLayoutManager ?: return@postDelayed
            val first = lm.findFirstVisibleItemPosition()
            val svr = object : LinearSmoothScroller(rv.context) {
                override fun calculateSpeedPerPixel(dm: DisplayMetrics?): Float {
                    // Dividing by densityDpi makes speed the milliseconds per inch, so larger
                    // values scroll slower.
                    return speed / dm!!.densityDpi
                }

                override fun calculateTimeForScrolling(dx: Int): Int {
                    return (super.calculateTimeForScrolling(dx) / speedFactor).toInt()
                }
            }
            // scrollDownwards is true, so the target is 30 items past the first visible one.
            svr.targetPosition = if (scrollDownwards) {
                first + scrollStep
            } else {
                first - scrollStep
            }
            lm.startSmoothScroll(svr)
        }, 100)
    }


    /**
     * 开始倒计时3秒
     */
    // 开始倒计时3秒
    fun startCountDown() {
        // 创建新的倒计时，设置总时长为3000ms，每1000ms触发onTick方法
        cancelCountDown()
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                scrollCount = 0
                cancelCountDown()
                // Only alpha is cleared; visibility stays VISIBLE, and showNumber restores alpha
                // to 1.
                alpha = 0f
                finishListener?.accept(null)
            }

        }.start() // 开始倒计时
    }

    /**
     * Returns true for every event, so reels consume all touches and cannot be scrolled by hand.
     */
    object TouchConsumer : OnTouchListener {
        override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
            return true
        }
    }

    fun setNumberText(number: Int) {
        // Uses mode 0: no animation, and any running countdown is cancelled.
        showNumber(number)
    }
}
