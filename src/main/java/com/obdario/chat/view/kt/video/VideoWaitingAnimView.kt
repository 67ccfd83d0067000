/*
 * Shows the waiting-for-answer screen of a video call and animates a tip line with cycling dots.
 * initView inflates the layout and wraps the tip TextView in a DotsAnimHandler. Attaching to a
 * window starts the handler, and detaching stops it before the base class unregisters from the
 * event bus.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.makx.liv.R
import java.lang.ref.WeakReference

/**
 * 视频聊-等待接通动画界面
 */
class VideoWaitingAnimView(context: Context) : BaseNewVideoCallView(context) {
    var tv_waiting_desc: TextView? = null
    private var tvWaitingTip: TextView? = null
    /**
     * waiting 文字动画
     */
    private var waitingAnimator: DotsAnimHandler? = null

    override fun onClick(v: View?) {

    }

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_video_waiting_anim, this)
        tv_waiting_desc = this.findViewById(R.id.tv_waiting_desc)
        tvWaitingTip = findViewById(R.id.tv_waiting_tip)
        waitingAnimator = DotsAnimHandler(tvWaitingTip)
    }

    override fun bindData() {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        waitingAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        waitingAnimator?.stop()
        super.onDetachedFromWindow()
    }

    /**
     * 每秒循环切换省略号文字的 Handler
     */
    class DotsAnimHandler(textView: TextView?) : Handler(Looper.getMainLooper()) {
        /**
         * The weak reference keeps queued messages from holding the TextView alive. Once the
         * reference is cleared, the loop stops rescheduling.
         */
        private val textViewRef = WeakReference<TextView>(textView)
        private val dots = arrayOf(".", "..", "...")
        private var dotIndex = 0
        private var running = false

        fun start() {
            running = true
            sendEmptyMessage(0)
        }

        fun stop() {
            running = false
            // Clearing every pending message ends the loop at once instead of waiting for the next
            // tick.
            removeCallbacksAndMessages(null)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (!running) return
            val textView = textViewRef.get()
            if (textView != null) {
                // Worked cycle: index 0 shows ".", index 1 shows "..", index 2 shows "...", then
                // the index wraps back to 0, one step per second.
                textView.text = dots[dotIndex]
                dotIndex++
                if (dotIndex >= dots.size) {
                    dotIndex = 0
                }
                if (running) {
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }
}
