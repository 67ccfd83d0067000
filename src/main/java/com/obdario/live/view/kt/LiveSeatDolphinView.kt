/*
 * Shows an icon next to a count drawn as per-character images. setDolphinCount loads the icon and
 * builds a spannable string. Each character that GiftNumberDrawables maps to a drawable is covered
 * by an AnimatedImageSpan. The string is then submitted to a DelayedTextQueue created on the first
 * call. The queue's callback writes the text into contentView and animates the view in when it is
 * not visible. cancelUpdates cancels pending text, and detaching also drops the queue so that a
 * later call builds a new one.
 */
package com.obdario.live.view.kt

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.makx.liv.R
import com.misadex.ImageLoaderManager
import com.misadex.MessageTypeConstants
import com.misadex.AnimatedImageSpan
import com.misadex.ValueCallback2
import com.misadex.GiftNumberDrawables
import com.misadex.DelayedTextQueue
import com.misadex.ViewAnimUtils

/**
 * 直播席位海豚数值视图，数字以图片形式显示。
 */
class LiveSeatDolphinView : ConstraintLayout {

    /**
     * Glyph bounds read from MessageTypeConstants: dp10 is the width and height of the 'x' glyph,
     * dp7 is the width of '1', dp12 is the width of other characters and dp16 is their height.
     */
    private val dp7 by lazy { MessageTypeConstants.TYPE_7 }

    private val dp10 by lazy { MessageTypeConstants.TYPE_10 }

    private val dp12 by lazy { MessageTypeConstants.TYPE_12 }

    private val dp16 by lazy { MessageTypeConstants.TYPE_16 }

    private val iconView: ImageView

    private val contentView: TextView

    /**
     * Stays null until the first setDolphinCount call that passes the early return, and is reset
     * to null on detach.
     */
    private var textUpdater: DelayedTextQueue<CharSequence>? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.view_live_seat_dolphin_layout, this, true)
        iconView = findViewById(R.id.iv_icon)
        contentView = findViewById(R.id.tv_content)
    }

    /**
     * 取消待显示的文本更新
     */
    fun cancelUpdates() {
        textUpdater?.cancel()
    }

    /**
     * 设置图标与数值
     */
    fun setDolphinCount(seatImage: String?, dolphinCount: String?) {
        // A null, blank or exactly "0" count returns at once, so the icon and any shown text stay
        // as they were.
        if (dolphinCount.isNullOrBlank() || TextUtils.equals("0", dolphinCount)) {
            return
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(
            context, seatImage, iconView, R.drawable.common_bg_transparent
        )
        // A multiplier sign is prefixed unless the value already contains an 'x', so "25" becomes
        // "x25".
        val content = if(dolphinCount.contains("x")) dolphinCount else "x$dolphinCount"
        val ssb = SpannableStringBuilder(content)

        content.toCharArray().forEachIndexed { index, char ->
            val resId = GiftNumberDrawables.getDrawableRes(char)
            // A resource id of 0 means the character has no image, so it stays as plain text.
            if (resId != 0) {
                ContextCompat.getDrawable(context, resId)?.let { drawable ->
                    drawable.setBounds(
                        0,
                        0,
                        when {
                            char == 'x' -> dp10
                            char == '1' -> dp7
                            else -> dp12
                        },
                        if (char == 'x') dp10 else dp16
                    )
                    // Each span covers a single character, from index to index + 1, so "x25" gets
                    // up to three image spans.
                    ssb.setSpan(AnimatedImageSpan(drawable), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        // The queue and its callback are built once and then reused by every later call until the
        // view is detached.
        if (textUpdater == null) {
            var charAction = object : ValueCallback2<CharSequence> {
                override fun onResult(data: CharSequence?) {
                    if (!TextUtils.isEmpty(data)) {
                        contentView.setText(data)
                    }
                    // A view that is not visible is shown with a 400 ms animation. A view that is
                    // already visible is set to GONE when the data is blank.
                    if (visibility != View.VISIBLE) {
                        ViewAnimUtils.show(this@LiveSeatDolphinView, 400)
                    } else if (data.isNullOrBlank()) {
                        visibility = View.GONE
                    }
                }
            }
            textUpdater = DelayedTextQueue(charAction)
        }
        textUpdater?.submit(ssb)
    }

    override fun onDetachedFromWindow() {
        // Cancelling and clearing the queue here means setDolphinCount after a reattach creates a
        // fresh queue.
        textUpdater?.cancel()
        textUpdater = null
        super.onDetachedFromWindow()
    }
}
