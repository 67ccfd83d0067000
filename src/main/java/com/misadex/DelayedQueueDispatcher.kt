/*
 * Hands queued items to the callback one at a time, waiting 2000 ms after each item before the
 * next; every step after the first is posted to the main looper. enqueue starts a chain only when
 * none is running. Each step polls one item, reports it and reposts itself, while an empty queue
 * reports null and ends the chain. reset cancels pending posts and clears the queue and both
 * flags.
 */
package com.misadex

import android.os.Handler
import android.os.Looper
import java.util.LinkedList
import java.util.Queue

class DelayedQueueDispatcher<T>(private val callback: ValueCallback2<T>) {

    private val handler = Handler(Looper.getMainLooper())

    // 使用泛型队列
    private val queue: Queue<T> = LinkedList()
    private var isRunning = false
    private var isStopped = false

    // 任务调度
    private val dispatchRunnable = object : Runnable {
        override fun run() {
            dispatchNext()
        }
    }

    @Synchronized
    fun enqueue(task: T) {
        queue.offer(task)
        // A chain that is already running picks this item up on a later tick.
        if (isRunning || isStopped) return

        isRunning = true
        dispatchNext()
    }

    @Synchronized
    fun reset() {
        handler.removeCallbacksAndMessages(null)
        queue.clear()
        isRunning = false
        isStopped = false
    }

    private fun dispatchNext() {
        var task: T? = null

        synchronized(this) {
            if (isStopped || !isRunning) return
            if (queue.isNotEmpty()) {
                task = queue.poll()
            }
        }

        if (task != null) {
            // 成功取到任务，回调给外部
            callback.onResult(task!!)

            synchronized(this) {
                if (isStopped || !isRunning) return
                handler.postDelayed(dispatchRunnable, 2000)
            }
        } else {
            // 队列空，回调 null
            callback.onResult(null)

            synchronized(this) {
                if (isStopped || !isRunning) return
                // Clearing isRunning lets the next enqueue start a fresh chain at once.
                stopTimeout()
            }
        }
    }

    private fun stopTimeout() {
        handler.removeCallbacks(dispatchRunnable)
        isRunning = false
    }
}
