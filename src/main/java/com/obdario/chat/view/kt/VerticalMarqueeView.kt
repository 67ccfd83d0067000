/*
 * Shows a list of short texts one at a time in a ViewFlipper, switching on a timer with slide-in
 * and slide-out animations. setItems filters the input and calls rebuildViews, which builds one
 * child per entry in one of two layouts, then starts flipping through updateFlipper or marks a
 * restart as pending. Attachment, the lifecycle of the view tree's owner and the scroll state of
 * an enclosing RecyclerView decide through canFlip whether flipping may run, and lifecycle events
 * and attach or detach callbacks stop it and later retry it. An optional android:maxWidth caps the
 * measured width.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.makx.liv.R
import com.misadex.DensityUtils
import kotlin.math.min

/**
 * 上下滚动文本播放器
 */
class VerticalMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    /**
     * Holds the filtered texts; each entry's position equals the index of its child view and the
     * index passed to onItemClick.
     */
    private val items = mutableListOf<CharSequence>()

    /**
     * setFlipInterval takes an Int, so the Long is narrowed with toInt() both here and wherever
     * flipping is restarted.
     */
    var intervalMillis: Long = 3000L
        set(value) {
            field = value
            setFlipInterval(value.toInt())
        }

    private var lifecycleOwner: LifecycleOwner? = null
    private var observer: LifecycleEventObserver? = null

    /**
     * The style fields below are read only while item views are built, so changing them takes
     * effect on the next rebuildViews.
     */
    var dotColor: Int = Color.parseColor("#FF1556")
    var textColor: Int = Color.parseColor("#991A1A1A")
    var textSizeSp: Float = 10f
    var dotSizeDp: Float = 6f
    var itemPaddingVerticalDp: Float = 2f
    var itemPaddingHorizontalDp: Float = 0f
    var itemSpacingDp: Float = 4f
    var showDot: Boolean = true

    /**
     * A value of 1 selects the end-aligned single-line row with an optional dot; any other value
     * selects the centred, wrapping row.
     */
    var layoutType: Int = 1

    var onItemClick: ((index: Int, text: CharSequence) -> Unit)? = null

    private var pausedByLifecycle = false
    /**
     * Tracks whether startFlipping was called without a later stop, so repeated updateFlipper
     * calls do not restart the timer.
     */
    private var flipping = false
    /**
     * Set when flipping was wanted but blocked; ON_RESUME and onAttachedToWindow check it to
     * retry.
     */
    private var pendingRestart = false
    /**
     * Set by ON_PAUSE, ON_STOP and ON_DESTROY; cleared by ON_RESUME and by stopAndReset.
     */
    private var inactive = false

    /**
     * Zero leaves the width spec untouched in onMeasure.
     */
    private var maxWidthPx: Int = 0

    init {
        // The first child appears without running the in-animation.
        setAnimateFirstView(false)
        setFlipInterval(intervalMillis.toInt())

        // Index 0 refers to the single requested attribute, and 0 is used when the layout does not
        // set it.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxWidth))
        maxWidthPx = typedArray.getDimensionPixelSize(0, 0)
        typedArray.recycle()
    }

    fun hasMultipleItems(): Boolean = items.size > 1

    /**
     * Flipping is allowed only while attached, not paused, not inactive and not inside a
     * RecyclerView that is scrolling.
     */
    fun canFlip(): Boolean = isAttachedToWindow && !pausedByLifecycle && !inactive && !isInsideScrollingRecyclerView()


    fun createItemWithDot(index: Int, text: CharSequence): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            isClickable = true
            isFocusable = true

            setPadding(
                dpToPx(itemPaddingHorizontalDp), dpToPx(itemPaddingVerticalDp),
                dpToPx(itemPaddingHorizontalDp), dpToPx(itemPaddingVerticalDp)
            )
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            // The listener captures index and text when the row is built, so it reports the values
            // the row was created from.
            setOnClickListener { onItemClick?.invoke(index, text) }

            addView(TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                setTextColor(textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
                this.text = text
                // The text is capped at 60dp and ellipsized at the end, so a long entry shows one
                // truncated line whatever textSizeSp is.
                maxWidth = DensityUtils.dpToPxInt(context, 60)
            })

            if (showDot) {
                // The dot is a dotSizeDp square with an oval fill, separated from the text by
                // itemSpacingDp.
                addView(View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        dpToPx(dotSizeDp), dpToPx(dotSizeDp)
                    ).apply { marginStart = dpToPx(itemSpacingDp) }

                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(dotColor)
                    }
                })
            }
        }
    }

    fun createItemView(index: Int, text: CharSequence): View {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            isClickable = true
            isFocusable = true

            setPadding(
                dpToPx(itemPaddingHorizontalDp), dpToPx(itemPaddingVerticalDp),
                dpToPx(itemPaddingHorizontalDp), dpToPx(itemPaddingVerticalDp)
            )
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            setOnClickListener { onItemClick?.invoke(index, text) }

            addView(TextView(context).apply {
                // Zero width with weight 1 lets the text take the whole remaining row width, so
                // centred wrapped lines use all of it.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                setTextColor(textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
                ellipsize = null
                setSingleLine(false)
                maxLines = Int.MAX_VALUE
                gravity = Gravity.CENTER_HORIZONTAL
                textAlignment = TEXT_ALIGNMENT_CENTER
                this.text = text
            })
        }
        return container
    }

    fun dpToPx(dp: Float): Int = DensityUtils.dpToPx(context, dp)


    /**
     * Chooses between hiding, showing one static item, deferring and starting the timer. Example:
     * with three items while a parent RecyclerView is flinging, canFlip() is false, so only
     * pendingRestart is set and the view stays on its current child.
     */
    fun updateFlipper() {
        resumeAfterScroll()

        when {
            items.isEmpty() -> {
                stopAndReset()
                visibility = GONE
                return
            }

            items.size <= 1 -> {
                stopAndReset()
                displayedChild = 0
                return
            }

            !canFlip() -> {
                pendingRestart = true
                return
            }
        }

        visibility = VISIBLE
        setFlipInterval(intervalMillis.toInt())
        // Resets an index that points past the current children back to the first one.
        if (displayedChild >= childCount) displayedChild = 0
        if (!flipping) {
            startFlipping()
            flipping = true
        }
        pendingRestart = false
    }

    /**
     * Walks up the parent chain and judges only the first RecyclerView it meets.
     */
    fun isInsideScrollingRecyclerView(): Boolean {
        var p: ViewParent? = parent
        while (p != null) {
            if (p is RecyclerView) {
                return p.scrollState != RecyclerView.SCROLL_STATE_IDLE
            }
            p = p.parent
        }
        return false
    }

    fun isMarqueeFlipping(): Boolean = flipping

    /**
     * Clears the pause only once no enclosing RecyclerView is scrolling; it does not start
     * flipping itself.
     */
    fun resumeAfterScroll() {
        if (pausedByLifecycle && !isInsideScrollingRecyclerView()) {
            pausedByLifecycle = false
        }
    }

    fun attachLifecycle() {
        // Registers at most one observer and returns quietly when the view tree has no
        // LifecycleOwner.
        if (observer != null) return
        val owner = this.findViewTreeLifecycleOwner() ?: return
        lifecycleOwner = owner
        observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    inactive = false
                    // Resuming restarts only when a restart had been deferred.
                    if (pendingRestart) updateFlipper()
                }
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                    inactive = true
                    if (isMarqueeFlipping()) {
                        stopFlipping()
                        flipping = false
                    }
                    // Marking the restart as pending lets the next ON_RESUME pick it up.
                    pendingRestart = true
                }

                Lifecycle.Event.ON_DESTROY -> {
                    inactive = true
                    if (isMarqueeFlipping()) {
                        stopFlipping()
                        flipping = false
                    }
                    pendingRestart = false
                    // Removing the observer here stops later events from reaching this view once
                    // the owner is destroyed.
                    removeLifecycleObserver()
                }

                else -> {}
            }
        }
        owner.lifecycle.addObserver(observer!!)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer is registered again on each attach because onDetachedFromWindow removes it.
        attachLifecycle()
        resumeAfterScroll()
        if (pendingRestart && hasMultipleItems() && !isInsideScrollingRecyclerView()) {
            updateFlipper()
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the observer and clears every pause flag. The pending flag is set again when there
        // is something to flip, so onAttachedToWindow or the next ON_RESUME restarts on
        // re-attach.
        removeLifecycleObserver()
        stopAndReset()
        pendingRestart = hasMultipleItems()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec =
            if (maxWidthPx > 0) {
                val specSize = MeasureSpec.getSize(widthMeasureSpec)
                val specMode = MeasureSpec.getMode(widthMeasureSpec)
                // Example with maxWidthPx 300: EXACTLY 500 becomes EXACTLY 300, AT_MOST 200 stays
                // AT_MOST 200, and an UNSPECIFIED spec becomes AT_MOST 300; a size of 0 falls back
                // to maxWidthPx.
                val target = min(specSize.takeIf { it > 0 } ?: maxWidthPx, maxWidthPx)
                when (specMode) {
                    MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(target, MeasureSpec.EXACTLY)
                    MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(target, MeasureSpec.AT_MOST)
                    else -> MeasureSpec.makeMeasureSpec(maxWidthPx, MeasureSpec.AT_MOST)
                }
            } else {
                widthMeasureSpec
            }

        super.onMeasure(spec, heightMeasureSpec)
    }

    fun rebuildViews() {
        // Old children are dropped first, so the child list matches items one to one.
        removeAllViews()

        if (items.isEmpty()) {
            stopAndReset()
            visibility = GONE
            return
        }

        visibility = VISIBLE
        items.forEachIndexed { index, text ->
            if (layoutType == 1) {
                addView(createItemWithDot(index, text))
            } else {
                addView(createItemView(index, text))
            }
        }

        if (hasMultipleItems()) {
            // Animations are set only when there is more than one item to flip between.
            setInAnimation(context, R.anim.vertical_marquee_in)
            setOutAnimation(context, R.anim.vertical_marquee_out)

            if (isAttachedToWindow && canFlip()) {
                updateFlipper()
            } else {
                pendingRestart = true
            }
        } else {
            stopAndReset()
            displayedChild = 0
        }
    }

    /**
     * Unlike updateFlipper, this calls startFlipping even when flipping is already true, and in
     * the empty and single-item cases it clears the flags inline.
     */
    fun restartFlipping() {
        resumeAfterScroll()

        if (items.isEmpty()) {
            visibility = GONE;
            stopFlipping()
            flipping = false
            pendingRestart = false
            pausedByLifecycle = false
            inactive = false
            return
        }

        if (!hasMultipleItems()) {
            displayedChild = 0
            stopFlipping()
            flipping = false
            pendingRestart = false
            pausedByLifecycle = false
            inactive = false
            return
        }

        visibility = VISIBLE

        if (!canFlip()) {
            pendingRestart = true
            return
        }

        setFlipInterval(intervalMillis.toInt())
        if (displayedChild >= childCount) displayedChild = 0
        startFlipping()
        flipping = true
        pendingRestart = false
    }

    /**
     * Clears every gate flag, so an earlier pause or lifecycle stop does not block a later
     * updateFlipper.
     */
    fun stopAndReset() {
        stopFlipping()
        flipping = false
        pendingRestart = false
        pausedByLifecycle = false
        inactive = false
    }

    // Keeps only non-blank entries and rebuilds the item views
    fun setItems(list: List<CharSequence>?) {
        items.clear()
        if (list != null) {
            items.addAll(list.filter { !it.isBlank() })
        }
        rebuildViews()
    }

    fun setStringItems(list: List<String>?) {
        // A String is a CharSequence, so the cast only changes the list's element type for
        // setItems.
        setItems(list?.map { it as CharSequence })
    }

    private fun removeLifecycleObserver() {
        // Uses the stored owner instead of looking it up again, since the view may already be
        // leaving its tree.
        observer?.let { obs -> lifecycleOwner?.lifecycle?.removeObserver(obs) }
        observer = null
        lifecycleOwner = null
    }

}
