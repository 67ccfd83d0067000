/*
 * Shows an idol card's icon with one of two texts. Normally it shows the card's content text and
 * an arrow. For a used card whose end time lies after the given start timestamp, it shows a
 * countdown that replaces "{time}" in that content. bindCard gets the remaining time from
 * CommonUtils.remainingCountdown, writes the first value and attaches a CountdownCallback to the
 * shared CountdownTicker, keyed by this view. Each tick recomputes the remaining time and rewrites
 * the text, or hides the view and detaches once time runs out or the context is destroyed. The
 * counting flag keeps repeated binds from attaching a second callback.
 */
package com.obdario.live.view.kt

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.makx.liv.R
import com.obdario.live.entity.LiveIdolCardBean
import com.misadex.AccostRepository
import com.misadex.AppUtils
import com.misadex.DateTimeUtil
import com.misadex.ImageLoaderManager
import com.misadex.MessageTypeConstants
import com.misadex.CountdownTicker

import kotlin.math.ceil
import com.misadex.CommonUtils

/**
 * 偶像卡倒计时展示View
 */
class TimeIdolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val timeTextView: TextView
    private val arrowView: ImageView

    /**
     * True while a callback is attached. A bind made during counting returns after loading the
     * icon and before touching the text.
     */
    private var counting = false

    init {
        orientation = HORIZONTAL
        setGravity(Gravity.CENTER)
        setBackgroundResource(R.drawable.live_idol_card_item_bg)

        val paddingH = MessageTypeConstants.f
        val paddingV = MessageTypeConstants.b
        setPadding(paddingH, paddingV, paddingH, paddingV)

        LayoutInflater.from(context).inflate(R.layout.view_live_idol_time, this, true)

        iconView = findViewById(R.id.iv_time_idol)
        timeTextView = findViewById(R.id.tv_time_text)
        arrowView = findViewById(R.id.iv_arrow)

    }

    /**
     * 停止倒计时
     */
    fun stopCountdown() {
        counting = false
        CountdownTicker.getInstance().detachByView(this)
    }

    /**
     * 绑定卡片
     */
    fun bindCard(card: LiveIdolCardBean?, startTimestampSeconds: Long) {
        // A null card counts as inactive, so the view is hidden and nothing else is bound.
        val cardActive = card?.isDisplay() == true
        if (!cardActive) {
            stopCountdown()
        }
        visibility = if (cardActive) View.VISIBLE else View.GONE
        card?.let {
            ImageLoaderManager.getInstance().displayWithPlaceholder(
                context, it.getIcon(), iconView, R.drawable.common_dialog_confirm_bg_red
            )
            // Both values are in seconds, and the countdown needs a positive gap. For example, an
            // end of 1000 and a start of 940 leaves 60 seconds.
            if(it.cardUsed() && (it.getEnd_time() - startTimestampSeconds > 0)) {
                if(counting) return
                arrowView.visibility = GONE
                // The start instant, base and end are fixed here and reused by every tick, so each
                // value comes from the same origin.
                val startRealtime = SystemClock.elapsedRealtime()
                val baseMillis = startTimestampSeconds * 1000L
                val endMillis = it.getEnd_time() * 1000L
                val initialRemainingMillis = CommonUtils.remainingCountdown(startRealtime, baseMillis, endMillis)
                if (initialRemainingMillis <= 0L) {
                    visibility = View.GONE
                    stopCountdown()
                    return
                }

                // Seconds are rounded up, so 59,001 ms is shown as 60 s, and the shown value never
                // drops to 0 while the view is visible.
                timeTextView.text = it.getContent()?.replace("{time}", DateTimeUtil.getHMS(ceil(initialRemainingMillis / 1000f).toLong()))
                counting = true
                CountdownTicker.getInstance().attach(
                    this@TimeIdolView,
                    CountdownCallback(startRealtime, baseMillis, endMillis, it, this, startTimestampSeconds)
                )
            }else{
                // Unused cards, or cards whose end is not after the start, show the raw content
                // with the arrow and no countdown.
                stopCountdown()
                timeTextView.text = it.getContent()
                arrowView.visibility = VISIBLE
            }
        }
    }

    override fun onDetachedFromWindow() {
        stopCountdown()
        super.onDetachedFromWindow()
    }

    private class CountdownCallback(
        private val startRealtime: Long,
        private val baseMillis: Long,
        private val endMillis: Long,
        private val card: LiveIdolCardBean,
        private val idolView: TimeIdolView,
        private val startTimestampSeconds: Long
    ) : CountdownTicker.TickCallback {

        override fun onTick() {
            // A destroyed context stops the countdown instead of updating the view.
            if (AppUtils.isContextDestroyed(idolView.context)) {
                idolView.stopCountdown()
                return
            }
            val remainingMillis =
                CommonUtils.remainingCountdown(startRealtime, baseMillis, endMillis)

            // Reaching zero hides the view and detaches the callback, which ends the ticks.
            if (remainingMillis <= 0L) {
                idolView.visibility = View.GONE
                idolView.stopCountdown()
                return
            }
            idolView.timeTextView.text =
                card.getContent()?.replace("{time}", DateTimeUtil.getHMS(ceil(remainingMillis / 1000f).toLong()))
        }

    }

}
