/*
 * Shows the time left until an end time as zero-padded hours, minutes and seconds in three text
 * views inflated from one layout. The constructor wires up those views. startCountDown starts an
 * RxJava ticker that runs on the io scheduler and delivers each tick on the main thread, where it
 * updates a shared counter and redraws. When the ticker completes, the optional listener gets 0.
 * Every start and every detach clears the previous subscription, so only the latest countdown
 * updates the views.
 */
package com.obdario.more.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.misadex.LazyFactory
import com.misadex.ObjectCallback
import com.makx.liv.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class CountDownTextView: LinearLayout {

    private val disposables by LazyFactory.create { CompositeDisposable() }

    private lateinit var hourView: TextView
    private lateinit var minuteView: TextView
    private lateinit var secondView: TextView
    private var countDownListener: ObjectCallback? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_count_down_text, this, true).run {
            hourView = findViewById<TextView>(R.id.tv_hour)!!
            minuteView = findViewById<TextView>(R.id.tv_minute)!!
            secondView = findViewById<TextView>(R.id.tv_second)!!
        }
    }

    /**
     * Splits a second count into parts. For example, 3725 gives hour 1, minute 2 and second 5,
     * shown as "01", "02" and "05". Hours are not capped, so 100 or more shows three digits.
     */
    private fun showTime(seconds: Long) {
        val hour = seconds / 3600
        val minute = seconds % 3600 / 60
        val second = seconds % 60
        hourView.text = hour.formatTwo()
        minuteView.text = minute.formatTwo()
        secondView.text = second.formatTwo()
    }

    /**
     * Pads only values below 10, so 7 becomes "07" while 12 stays "12".
     */
    private fun Long.formatTwo(): String {
        return if (this < 10) "0$this" else toString()
    }

    /**
     * endTime is in epoch seconds, since it is compared with currentTimeMillis divided by 1000.
     */
    fun startCountDown(endTime: Long) {
        disposables.clear()
        var countDown = endTime - System.currentTimeMillis() / 1000
        // An end time already reached hides the view and returns without ever calling the
        // listener.
        if(countDown <= 0) {
            visibility = View.INVISIBLE
            return
        }

        visibility = View.VISIBLE
        // The interval emits countDown ticks, the first one at once. Each tick decrements before
        // drawing, so 5 seconds left shows 00:00:04 down to 00:00:00 and then completes.
        disposables.add(Flowable.intervalRange(0, countDown, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                countDown--
                showTime(countDown)
            }
            .doOnComplete {
                countDownListener?.accept(0)
            }
            .subscribe()
        )
    }

    /**
     * Drops the listener and stops ticks so no callback or redraw happens after detaching.
     */
    override fun onDetachedFromWindow() {
        countDownListener = null
        disposables.clear()
        super.onDetachedFromWindow()
    }

    fun setOnCountDownListener(listener: ObjectCallback?) {
        this.countDownListener = listener
    }
}
