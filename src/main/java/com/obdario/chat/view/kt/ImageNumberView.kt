/*
 * Renders an integer as a row of digit images after a plus image, with each digit in its own
 * ImageSwitcher, using red images for values under ten and yellow ones otherwise. showNumber
 * splits the value into decimal digits, reuses or appends one switcher per position, records each
 * target digit in targetValueList and hides switchers left over from a longer earlier value. In
 * mode 1 each switcher starts at 0, and its slide-in animation listener steps the image up to the
 * target digit; in mode 2 the whole row scales down from 1.2. Any nonzero mode starts a
 * three-second timer that makes the view transparent and fires the stored callback.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.LinearLayout

import com.makx.liv.R
import com.misadex.ChatConstants
import com.misadex.LazyUtils
import com.misadex.ObjectCallback

/**
 * 亲密度数字view
 */
class ImageNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr){
    /**
     * At most one countdown is pending at a time; null when none is running.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Last value passed to showNumber, reset to 0 when a countdown finishes.
     */
    var number = 0
        private set
    /**
     * Invoked with null when a countdown finishes.
     */
    private var callback: ObjectCallback? = null
    private val tag = "ImageNumberView"

    // 显示模式：0=常驻显示，非0时倒计时结束后隐藏；1=数字从0开始并设置翻页动画，2=缩放动画
    private var displayMode = 0

    /**
     * Target digit per position, left to right, so index i is digit i; cleared and refilled on
     * every showNumber.
     */
    private val targetValueList : ArrayList<Int> by LazyUtils.create {
        arrayListOf<Int>()
    }

    /**
     * 动画与对应switcher的映射
     */
    private val turnPageAnimMap : HashMap<Animation, ImageSwitcher> by LazyUtils.create {
        // Lets the shared in-animation listener find the switcher an animation belongs to; an
        // entry is added when a switcher's animations are first installed.
        hashMapOf<Animation, ImageSwitcher>()
    }

    /**
     * Uses the red plus for single-digit values and the yellow plus otherwise.
     */
    private val plusImage : ImageView
    /**
     * Holds the leading digit; the code treats child k as the slot for digit k - 1.
     */
    private val firstSwitcher : ImageSwitcher

    /**
     * The factory must be set before any setImageResource call on the switcher.
     */
    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_image_number, this)
        plusImage = root.findViewById<ImageView>(R.id.iv_num_plus)
        firstSwitcher = root.findViewById<ImageSwitcher>(R.id.is_num_first)
        firstSwitcher.setFactory {
            createPageImage()
        }
    }

    /**
     * 手动设置数字
     * @param number Int
     */
    fun setNumberText(number: Int) {
        showNumber(number)
    }


    /**
     * @param number 初始值
     * @param displayMode 显示模式，非0时开始倒计时，2时做缩放动画
     */
    fun showNumber(number : Int, displayMode : Int = 0) {
        targetValueList.clear()
        this.number = number
        this.displayMode = displayMode
        this.visibility = View.VISIBLE
        this.alpha = 1F
        // Single digits use only the first slot; e.g. 7 shows red 7, and hideSwitchersAfter(1)
        // hides every switcher from child 2 on.
        if (number < 10){
            targetValueList.add(number)
            // setupSwitcher runs before setImageResource so tag is 0 and, in mode 1, the in
            // animation is in place when the first image switch starts it.
            setupSwitcher(firstSwitcher, 0)
            // 初始为个位数，只取个位数的值
            plusImage.setImageResource(R.drawable.img_intimacy_plus_r)
            firstSwitcher.setImageResource(getRedIntimacyRes(if (displayMode == 1) 0 else number))
            applyLayoutWidth(firstSwitcher, number)
            hideSwitchersAfter(1)
        } else {
            // Digits are read from the decimal string; for 345, 3 goes to firstSwitcher and 4 and
            // 5 to the switchers at children 2 and 3.
            val tempNumber = number.toString()
            plusImage.setImageResource(R.drawable.img_intimacy_plus_y)
            val firstNumberStr = tempNumber.substring(0, 1)
            val firstNumber = firstNumberStr.toInt()
            targetValueList.add(firstNumber)
            setupSwitcher(firstSwitcher, 0)
            firstSwitcher.setImageResource(getYellowIntimacyRes(if (displayMode == 1) 0 else firstNumber))
            applyLayoutWidth(firstSwitcher, firstNumber)
            // 大于等于10，逐位处理
            for (i in 1 until tempNumber.length){
                val numberStr = tempNumber.substring(i, i + 1)
                if (numberStr.isNullOrBlank()) continue
                // Digit i lives at child i + 1, so i + 2 children means its slot exists; otherwise
                // addSwitcher appends one, creating slots in order.
                if (hasChildCount(i + 2)){
                    // 该位已有switcher，直接复用
                    val child = getChildAt(i + 1)
                    if (child != null && child is ImageSwitcher){
                        child.visibility = View.VISIBLE
                        targetValueList.add(numberStr.toInt())
                        setupSwitcher(child, i)
                        child.setImageResource(getYellowIntimacyRes(if (displayMode == 1) 0 else numberStr.toInt()))
                        applyLayoutWidth(child, numberStr.toInt())
                    }
                } else {
                    // 该位还没有switcher，新建一个
                    addSwitcher(numberStr.toInt(), i)
                }
            }
            // Hides slots from child length + 1 on; e.g. showing 345 after 12345 makes the last
            // two digit switchers GONE.
            hideSwitchersAfter(tempNumber.length)

        }
        // 做动画
        if (displayMode == 2) {
            // Shrinks from 120% to full size around the view's centre over 300 ms and keeps the
            // final state.
            val scaleAnimation = ScaleAnimation(1.2F, 1F, 1.2F, 1F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F)
            scaleAnimation.duration = 300
            scaleAnimation.fillAfter = true
            this.startAnimation(scaleAnimation)
        }
        if (displayMode != 0) {
            startCountdown()
        } else {
            cancelTimer()
        }
    }

    /**
     * 自增的时候使用
     */
    fun incrementNumber(callback: ObjectCallback? = null) {
        // After a finished countdown number is 0, so the next call shows 1; otherwise, e.g. 5
        // becomes 6, with the scale animation and a fresh countdown.
        number += 1
        this.showNumber(number, 2)
        // Stored after showNumber but read only in onFinish three seconds later; it stays stored
        // until replaced, so later nonzero-mode countdowns call it too.
        this.callback = callback
    }

    fun startCountdown() {
        cancelTimer()
        // Three seconds with an empty onTick; only onFinish has an effect.
        countDownTimer = object : CountDownTimer(3000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // The view stays VISIBLE but turns fully transparent; showNumber restores alpha to
                // 1.
                number = 0
                cancelTimer()
                alpha = 0F
                callback?.accept(null)
            }
        }
        countDownTimer!!.start()
    }

    fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 创建switcher中显示数字的图片
     */
    fun createPageImage(): View {
        // ImageSwitcher is a FrameLayout and asks the factory for the two views it flips between,
        // hence FrameLayout params; the height matches the slot height used in addSwitcher.
        val newPageImg = ImageView(this.context)
        newPageImg.scaleType = ImageView.ScaleType.CENTER_CROP
        newPageImg.adjustViewBounds = true
        newPageImg.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ChatConstants.digitHeightUnit * 2)
        return newPageImg
    }

    /**
     * 设置动画
     */
    fun setupSwitcher(switcher: ImageSwitcher, index: Int) {
        // Animations are installed once per switcher and only in mode 1; after that they stay,
        // while tag is reset to 0 on every call so counting starts over.
        if (switcher.inAnimation == null && displayMode == 1) {
            val inAnim = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom)
            inAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // While the switcher's tag is below targetValueList[index], shows tag + 1 and
                    // stores it; setting the image runs the same in animation again, so e.g.
                    // target 3 steps 0, 1, 2, 3 and stops. More than one listed digit means
                    // yellow, as in showNumber.
                    val imageSwitcher = turnPageAnimMap[animation]
                    val tag = turnPageAnimMap[animation]?.tag
                    val tagNumber = targetValueList[index]
                    if (tag is Int && tag < tagNumber) {
                        imageSwitcher?.setImageResource(if (targetValueList.size > 1) getYellowIntimacyRes(tag + 1) else getRedIntimacyRes(tag + 1))
                        imageSwitcher?.tag = tag + 1
                    }
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            turnPageAnimMap[inAnim] = switcher
            switcher.inAnimation = inAnim
            val disappearAnim = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_top)
            switcher.outAnimation = disappearAnim
        }
        switcher.tag = 0
    }

    /**
     * 自动扩展数字的时候使用
     */
    fun addSwitcher(number: Int, position: Int) {
        // The switcher is appended at the end of the row, so it becomes the slot for position only
        // because showNumber's loop creates slots in order. The digit goes into targetValueList
        // before setupSwitcher so the listener's index lookup finds it.
        val newSwitcher = ImageSwitcher(this.context)
        newSwitcher.setFactory {
            createPageImage()
        }
        this.addView(newSwitcher, LayoutParams(LayoutParams.WRAP_CONTENT, ChatConstants.digitHeightUnit * 2))
        val res = getYellowIntimacyRes(number)
        targetValueList.add(number)
        setupSwitcher(newSwitcher, position)
        applyLayoutWidth(newSwitcher, number)
        newSwitcher.setImageResource(res)
    }

    /**
     * 设置宽度
     */
    fun applyLayoutWidth(view: View, number: Int) {
        // The cast needs a direct child of this LinearLayout; digit 1 gets the fixed digitOneWidth
        // and all other digits wrap their content.
        val layoutParams = view.layoutParams as LayoutParams
        layoutParams.width = if (number == 1) ChatConstants.digitOneWidth else LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
    }

    /**
     * 是否已有至少count个子view
     */
    fun hasChildCount(count: Int) : Boolean {
        return this.childCount >= count
    }


    /**
     * 隐藏startIndex之后的switcher
     */
    fun hideSwitchersAfter(startIndex: Int) {
        // Nothing is hidden when startIndex is negative or not below childCount; e.g. startIndex 2
        // with five children hides children 3 and 4.
        if (startIndex < 0 || startIndex >= childCount) {
            return
        }
        var i = 1 + startIndex
        while (true) {
            if (i >= this.childCount) {
                return
            }
            val view = this.getChildAt(i)
            if (view != null && view is ImageSwitcher){
                view.visibility = View.GONE
            }
            i++
        }
    }

    /**
     * Maps 0 to 9 to red digit drawables; any other value returns 0 instead of a drawable id.
     */
    fun getRedIntimacyRes(intimacy: Int): Int {
        return when (intimacy) {
            0 -> R.drawable.img_intimacy_0_r
            1 -> R.drawable.img_intimacy_1_r
            2 -> R.drawable.img_intimacy_2_r
            3 -> R.drawable.img_intimacy_3_r
            4 -> R.drawable.img_intimacy_4_r
            5 -> R.drawable.img_intimacy_5_r
            6 -> R.drawable.img_intimacy_6_r
            7 -> R.drawable.img_intimacy_7_r
            8 -> R.drawable.img_intimacy_8_r
            9 -> R.drawable.img_intimacy_9_r
            else -> 0
        }
    }

    /**
     * 获取黄色图片资源
     */
    fun getYellowIntimacyRes(intimacy: Int): Int {
        // Any value outside 0 to 9 returns 0 instead of a drawable id.
        return when (intimacy) {
            0 -> R.drawable.img_intimacy_0_y
            1 -> R.drawable.img_intimacy_1_y
            2 -> R.drawable.img_intimacy_2_y
            3 -> R.drawable.img_intimacy_3_y
            4 -> R.drawable.img_intimacy_4_y
            5 -> R.drawable.img_intimacy_5_y
            6 -> R.drawable.img_intimacy_6_y
            7 -> R.drawable.img_intimacy_7_y
            8 -> R.drawable.img_intimacy_8_y
            9 -> R.drawable.img_intimacy_9_y
            else -> 0
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending countdown so onFinish and the callback do not run after the view leaves
        // the window.
        cancelTimer()
    }
}
