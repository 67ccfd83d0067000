/*
 * Rotates a list of text items in a fixed-size box, showing one item at a time and cross-sliding
 * to the next item every intervalMillis. Two TextViews trade the current and next roles after each
 * 340 ms animation. A single delayed Runnable schedules each slide, and the animation end queues
 * the following one. Scrolling runs only while the view is attached, not paused by pause(), its
 * lifecycle owner is resumed, and any enclosing RecyclerView is idle. When a slide is blocked,
 * shouldResume records that start() should run again on attach or ON_RESUME.
 */
package com.obdario.chat.view.kt

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class ContinuousMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Holds only the non-blank items passed to setItems; its size decides between the single-item
     * and rotating paths.
     */
    private val items = mutableListOf<CharSequence>()

    var onItemClick: ((Int, CharSequence) -> Unit)? = null
    var intervalMillis: Long = 3000L
    var textColor: Int = Color.parseColor("#80FF1556")
        set(value) {
            field = value
            applyTextStyle()
        }
    var textSizeSp: Float = 12f
        set(value) {
            field = value
            applyTextStyle()
        }
    var itemPaddingHorizontalDp: Float = 0f
        set(value) {
            field = value
            applyTextStyle()
        }
    var itemPaddingVerticalDp: Float = 2f
        set(value) {
            field = value
            applyTextStyle()
        }

    /**
     * These are declared after the style properties, so createTextView reads their initial values.
     * Property initializers do not run the setters, so applyTextStyle is never called before these
     * views exist.
     */
    private val primaryTextView = createTextView()
    private val secondaryTextView = createTextView()

    private var currentView = primaryTextView
    private var nextView = secondaryTextView
    private var currentIndex = 0
    private var currentAnimator: Animator? = null
    private var pendingRunnable: Runnable? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var lifecycleObserver: LifecycleEventObserver? = null
    private var stopped = false
    private var shouldResume = false
    private var animating = false
    private var lifecyclePaused = false
    private var maxWidth: Int = 0

    init {
        clipChildren = true
        clipToPadding = true
        // 读取布局中设置的 maxWidth 属性
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxWidth))
        // Index 0 refers to the single maxWidth attribute requested above; 0 means no limit in
        // onMeasure and measureMaxHeight.
        maxWidth = a.getDimensionPixelSize(0, 0)
        a.recycle()
        addView(secondaryTextView)
        // The primary view is added last, so it is drawn above the secondary view at first.
        addView(primaryTextView)
    }

    fun setItems(items: List<CharSequence>?) {
        this.items.clear()
        items?.filter { it.isNotBlank() }?.let { this.items.addAll(it) }
        currentIndex = 0
        // Cancels any pending slide and animation from the previous list before the new items are
        // bound.
        resetState(resetVisual = true)
        if (this.items.isEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        bindItem(currentView, 0)
        resetNextView()
        if (hasMultipleItems()) {
            shouldResume = true
            // Posting defers scheduling until the queued message runs, so canScroll sees the state
            // at that time.
            post { updateDisplay() }
        } else {
            shouldResume = false
        }
    }

    fun setItemsFromStrings(values: List<String>?) {
        setItems(values?.map { it as CharSequence })
    }

    fun start() {
        if (!hasMultipleItems()) {
            if (items.isNotEmpty()) {
                bindItem(currentView, 0)
                resetNextView()
                visibility = VISIBLE
            }
            return
        }
        if (!canScroll()) {
            shouldResume = true
            return
        }
        // Returning here keeps start() from queueing a second slide while one is already pending
        // or running.
        if (currentAnimator != null || pendingRunnable != null) {
            return
        }
        postNextSlide(intervalMillis)
    }

    fun pause() {
        // stopped blocks canScroll until resume(). shouldResume stays true so a later attach or
        // ON_RESUME still calls start(), which bails out while stopped.
        stopped = true
        shouldResume = true
        resetState(resetVisual = false)
    }

    /**
     * Clearing stopped alone is enough to unblock canScroll; start() then queues a slide or
     * records shouldResume again.
     */
    fun resume() {
        stopped = false
        if (hasMultipleItems()) {
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachLifecycle()
        if (shouldResume) {
            start()
        }
    }

    override fun onDetachedFromWindow() {
        detachLifecycle()
        // Drops the pending slide and any running animation but leaves item positions and
        // shouldResume as they are.
        resetState(resetVisual = false)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 如果设置了 maxWidth，限制测量宽度
        val measuredWidthSpec = if (maxWidth > 0) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val constrainedWidth = when {
                // With maxWidth 300, an AT_MOST 500 spec becomes AT_MOST 300, and an UNSPECIFIED
                // spec becomes AT_MOST 300. A size of 0 uses maxWidth.
                widthSize > 0 -> minOf(widthSize, maxWidth)
                else -> maxWidth
            }
            when (widthMode) {
                MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(constrainedWidth, MeasureSpec.EXACTLY)
                MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(constrainedWidth, MeasureSpec.AT_MOST)
                else -> MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
            }
        } else {
            widthMeasureSpec
        }
        
        val targetWidth = MeasureSpec.getSize(measuredWidthSpec) - paddingLeft - paddingRight
        val clampedWidth = targetWidth.coerceAtLeast(0)
        // Both views get the tallest item's height as their minimum, so the box keeps the same
        // height whichever item is shown.
        val heightHint = measureMaxHeight(clampedWidth)
        primaryTextView.minHeight = heightHint
        secondaryTextView.minHeight = heightHint
        super.onMeasure(measuredWidthSpec, heightMeasureSpec)
    }

    fun hasMultipleItems(): Boolean = items.size > 1

    private fun canScroll(): Boolean {
        // The RecyclerView check runs on every call, so a scroll in progress blocks a slide only
        // at the moment it is checked.
        return isAttachedToWindow && !stopped && !lifecyclePaused && !isInsideScrollingRecycler()
    }

    private fun createTextView(): TextView {
        return TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL
            )
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            textAlignment = TEXT_ALIGNMENT_CENTER
            setTextColor(this@ContinuousMarqueeView.textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, this@ContinuousMarqueeView.textSizeSp)
            includeFontPadding = false
            val padH = dpToPx(itemPaddingHorizontalDp)
            val padV = dpToPx(itemPaddingVerticalDp)
            // Padding values are rounded dp conversions applied equally on both sides.
            setPadding(padH, padV, padH, padV)
            // Long items wrap to at most two lines and are ellipsized at the end.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            setLineSpacing(0f, 1f)
        }
    }

    private fun applyTextStyle() {
        val padH = dpToPx(itemPaddingHorizontalDp)
        val padV = dpToPx(itemPaddingVerticalDp)
        listOf(primaryTextView, secondaryTextView).forEach {
            it.setTextColor(textColor)
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            it.setPadding(padH, padV, padH, padV)
        }
    }

    private fun dpToPx(value: Float): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
        return (value * density + 0.5f).toInt()
    }

    fun updateDisplay() {
        if (items.isEmpty()) {
            resetState(resetVisual = true)
            visibility = GONE
            return
        }
        if (!hasMultipleItems()) {
            bindItem(currentView, 0)
            resetNextView()
            visibility = VISIBLE
            shouldResume = false
            return
        }
        if (!canScroll()) {
            shouldResume = true
            return
        }
        // Clearing shouldResume here means the slide loop itself now drives later slides.
        shouldResume = false
        postNextSlide(intervalMillis)
    }

    private fun postNextSlide(delayMillis: Long) {
        // Removing the previous runnable leaves at most one slide queued at a time.
        removeCallbacks(pendingRunnable)
        val runnable = Runnable {
            pendingRunnable = null
            // Conditions are checked again when the delay ends, because a pause, detach or new
            // list may arrive during the wait.
            if (canScroll() && hasMultipleItems()) {
                slideToNext()
            } else {
                // Remembers that rotation should restart once scrolling becomes allowed again.
                shouldResume = hasMultipleItems()
            }
        }
        pendingRunnable = runnable
        postDelayed(runnable, delayMillis)
    }

    private fun slideToNext() {
        if (!canScroll() || !hasMultipleItems() || items.isEmpty()) {
            shouldResume = hasMultipleItems()
            return
        }
        // The index wraps around, so with 3 items the index after 2 is 0.
        val nextIndex = (currentIndex + 1) % items.size
        val direction = height.takeIf { it > 0 } ?: measuredHeight
        // A height of 40 gives 20, which is then capped to 1, so each view moves at most one
        // pixel. The transition therefore shows mostly as a fade.
        val distance = (max(1, direction).toFloat() * 0.5f).coerceAtMost(1f)

        // Canceling first stops an earlier animation from swapping the views while this one runs.
        cancelAnimation()

        val outgoing = currentView
        val incoming = nextView

        bindItem(incoming, nextIndex)
        incoming.translationY = distance
        incoming.alpha = 0f
        incoming.visibility = VISIBLE
        // Bringing the incoming view to the front draws it above the outgoing view during the
        // fade.
        incoming.bringToFront()

        outgoing.translationY = 0f
        outgoing.alpha = 1f

        val set = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(outgoing, TRANSLATION_Y, 0f, -distance),
                ObjectAnimator.ofFloat(outgoing, ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(incoming, TRANSLATION_Y, distance, 0f),
                ObjectAnimator.ofFloat(incoming, ALPHA, 0f, 1f)
            )
            duration = 340
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }

                // Animator.cancel calls this before onAnimationEnd. Clearing currentAnimator here
                // makes the identity check in onAnimationEnd skip the swap.
                override fun onAnimationCancel(animation: Animator) {
                    currentAnimator = null
                    animating = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (currentAnimator !== animation) {
                        return
                    }
                    currentIndex = nextIndex
                    // The outgoing view is parked hidden at the incoming start offset, ready to be
                    // reused as nextView.
                    outgoing.translationY = distance
                    outgoing.alpha = 0f
                    outgoing.visibility = VISIBLE
                    incoming.translationY = 0f
                    incoming.alpha = 1f
                    currentView = incoming
                    nextView = outgoing
                    currentAnimator = null
                    animating = false
                    if (canScroll() && hasMultipleItems()) {
                        postNextSlide(intervalMillis)
                    } else {
                        shouldResume = hasMultipleItems()
                    }
                }
            })
        }

        set.start()
        // currentAnimator is assigned only after start(), and the identity check in onAnimationEnd
        // compares against it.
        currentAnimator = set
    }

    private fun cancelAnimation() {
        currentAnimator?.cancel()
        currentAnimator = null
    }

    /**
     * When resetVisual is false, views stay where an interrupted animation left them; when it is
     * true, the current view is fully shown and the next view is hidden.
     */
    private fun resetState(resetVisual: Boolean) {
        removeCallbacks(pendingRunnable)
        pendingRunnable = null
        cancelAnimation()
        if (resetVisual) {
            currentView.translationY = 0f
            currentView.alpha = 1f
            nextView.translationY = 0f
            nextView.alpha = 0f
            resetNextView()
        }
    }

    /**
     * Clears every blocking flag and the resume request, so nothing restarts until start(),
     * setItems or updateDisplay is called.
     */
    fun resetAll() {
        shouldResume = false
        stopped = false
        lifecyclePaused = false
        resetState(resetVisual = true)
    }

    private fun resetNextView() {
        nextView.alpha = 0f
        nextView.translationY = 0f
        // The next view stays VISIBLE but transparent, so the slide only needs to animate alpha
        // and translation.
        nextView.visibility = VISIBLE
    }

    private fun bindItem(view: TextView, index: Int) {
        val value = items.getOrNull(index).toString()
        view.text = value
        // The listener captures this item's index and string, so a click reports the item that was
        // bound, even after the list changes.
        view.setOnClickListener {
            if (value.isNotEmpty()) {
                onItemClick?.invoke(index, value)
            }
        }
    }

    private fun measureMaxHeight(width: Int): Int {
        if (items.isEmpty()) {
            return 0
        }
        val measuredWidth = when {
            // Falls back to maxWidth, then to an unbounded width, when the padded width is 0.
            width > 0 -> width
            maxWidth > 0 -> maxWidth
            else -> 0
        }
        val widthSpec = if (measuredWidth > 0) {
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        } else {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var maxHeight = 0
        // Each item is measured by swapping its text into the primary view; the saved texts are
        // restored afterwards.
        val currentText = primaryTextView.text
        val nextText = secondaryTextView.text
        items.forEach {
            primaryTextView.text = it
            primaryTextView.measure(widthSpec, heightSpec)
            maxHeight = max(maxHeight, primaryTextView.measuredHeight)
        }
        primaryTextView.text = currentText
        secondaryTextView.text = nextText
        return maxHeight
    }

    private fun attachLifecycle() {
        // Returning early when an observer already exists avoids registering twice on repeated
        // attaches.
        if (lifecycleObserver != null) {
            return
        }
        // Without a lifecycle owner no observer is added, so lifecyclePaused changes only through
        // resetAll.
        val owner = this.findViewTreeLifecycleOwner() ?: return
        lifecycleOwner = owner
        lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    lifecyclePaused = false
                    if (shouldResume) {
                        start()
                    }
                }
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                    lifecyclePaused = true
                    // Rotation is requested again on the next ON_RESUME if there is more than one
                    // item.
                    shouldResume = hasMultipleItems()
                    resetState(resetVisual = false)
                }
                Lifecycle.Event.ON_DESTROY -> {
                    lifecyclePaused = true
                    shouldResume = false
                    resetState(resetVisual = false)
                    // After ON_DESTROY no observer remains, and lifecyclePaused stays true until
                    // resetAll or a fresh attach and ON_RESUME.
                    detachLifecycle()
                }
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(lifecycleObserver!!)
    }

    private fun detachLifecycle() {
        // The observer is removed only when an owner was recorded, and both references are then
        // cleared, so a later attach can register again.
        lifecycleOwner?.let { owner ->
            lifecycleObserver?.let { observer ->
                owner.lifecycle.removeObserver(observer)
            }
            lifecycleObserver = null
            lifecycleOwner = null
        }
    }

    private fun isInsideScrollingRecycler(): Boolean {
        // The walk up the parents stops at the nearest RecyclerView; its scroll state alone
        // decides, and higher ancestors are not checked.
        var current: View? = this.parent as? View
        while (current != null) {
            if (current is RecyclerView) {
                return current.scrollState != RecyclerView.SCROLL_STATE_IDLE
            }
            current = current.parent as? View
        }
        return false
    }
}
