@file:JvmName("RecyclerMarqueeExt")

package com.obdario.chat.utils.kt

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obdario.chat.view.kt.ContinuousMarqueeView

/**
 * 滚动时暂停各个 ContinuousMarqueeView 的滚动，在 scrollState == IDLE 并额外等待 [delayMillis] 后才恢复。
 *
 * @receiver 要绑定的 RecyclerView
 * @param delayMillis 在回到 IDLE 后额外延迟多少 ms 恢复滚动（单位：ms，例如 200）
 */
fun RecyclerView.bindVerticalMarqueePauseOnScroll(delayMillis: Long) {
   val recycler = this
   // Shared by the listeners below; true from IDLE until the delayed resume runs, so views
   // attached in that gap stay paused.
   var isScheduledResume = false
   val resumeRunnable = Runnable {
      isScheduledResume = false
      resumeAllMarquees(recycler)
   }

   // 1) 监听子 view attach：attach 时根据当前滚动状态决定是否立刻恢复或保持暂停
   recycler.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
      override fun onChildViewAttachedToWindow(view: View) {
         // 如果当前有等待中的 resume，或 recyclerView 正在滚动（非 idle），则先保持暂停
         if (recycler.scrollState != RecyclerView.SCROLL_STATE_IDLE || isScheduledResume) {
            pauseVerticalMarqueeInView(view)
         } else {
            resumeVerticalMarqueeInView(view)
         }
      }

      override fun onChildViewDetachedFromWindow(view: View) {
      }
   })

   // 2) 监听 RecyclerView 的 scroll state 变化
   recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
         super.onScrollStateChanged(recyclerView, newState)
         // 先取消之前挂起的恢复任务，避免多余执行
         recycler.removeCallbacks(resumeRunnable)

         when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING -> {
               pauseAllMarquees(recycler)
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
               // 不立刻 resume：延迟执行
               isScheduledResume = true
               recycler.postDelayed(resumeRunnable, delayMillis)
            }
         }
      }
   })

   // 3) 监听 recycler 的 detach 以清理 handler
   recycler.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) { /* no-op */ }
      // Drops the pending resume so it cannot fire on a detached list; the listeners stay added,
      // so calling this twice on one list stacks them.
      override fun onViewDetachedFromWindow(v: View) {
         // 保证清理
         recycler.removeCallbacks(resumeRunnable)
      }
   })
}


fun pauseAllMarquees(rv: RecyclerView) {
   pauseMarqueesInChildren(rv)
}

fun resumeAllMarquees(rv: RecyclerView) {
   resumeMarqueesInChildren(rv)
}

/**
 * 遍历 recyclerView 子项并暂停 ContinuousMarqueeView
 */
private fun pauseMarqueesInChildren(rv: RecyclerView) {
   for (i in 0 until rv.childCount) {
      val child = rv.getChildAt(i)
      pauseVerticalMarqueeInView(child)
   }
}

/**
 * 遍历 recyclerView 子项并恢复 ContinuousMarqueeView
 */
private fun resumeMarqueesInChildren(rv: RecyclerView) {
   for (i in 0 until rv.childCount) {
      val child = rv.getChildAt(i)
      resumeVerticalMarqueeInView(child)
   }
}

/**
 * 在给定 view 中递归查找 ContinuousMarqueeView 并暂停滚动（仅对 hasMultipleItems() 的 view 调用）
 */
fun pauseVerticalMarqueeInView(view: View?) {
   // Recurses through nested ViewGroups; null and other views are ignored. Single-item marquees
   // are never paused.
   when (view) {
      is ContinuousMarqueeView -> {
         // 只对多条数据的 marquee 生效
         if (view.hasMultipleItems()) {
            view.pause()
         }
      }
      is ViewGroup -> {
         for (i in 0 until view.childCount) {
            pauseVerticalMarqueeInView(view.getChildAt(i))
         }
      }
   }
}

/**
 * 在给定 view 中递归查找 ContinuousMarqueeView 并恢复滚动（仅对 hasMultipleItems() 的 view 调用）
 */
fun resumeVerticalMarqueeInView(view: View?) {
   // Mirror of pause; single-item marquees are left untouched.
   when (view) {
      is ContinuousMarqueeView -> {
         // 只对多条数据的 marquee 生效
         if (view.hasMultipleItems()) {
            view.resume()
         }
      }
      is ViewGroup -> {
         for (i in 0 until view.childCount) {
            resumeVerticalMarqueeInView(view.getChildAt(i))
         }
      }
   }
}
