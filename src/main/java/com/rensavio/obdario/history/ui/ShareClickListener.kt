/*
 * Handles taps on the publish button. It turns clicks off, then shows a toast and stops if the
 * accost flag is on or the first poster's in_audit is "1"; otherwise it opens the share screen
 * with the activity's initEntity. Every path turns clicks back on after delayMillis.
 */
package com.rensavio.obdario.history.ui

import android.view.View
import com.misadex.ListUtils
import com.misadex.MSConfig
import com.misadex.Router
import com.misadex.ToastUtil2

class ShareClickListener(private val targetView: View, private val delayMillis: Long, private val activity: LoveHistoryListActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        targetView.isClickable = false
        val posterList = activity.posterList

        // With a null or empty poster list, both checks are skipped and the share screen opens
        // directly.
        if (ListUtils.isNotEmpty(posterList)) {
            val first = posterList!!.get(0)

            if (MSConfig.getInstance().isAccostEnabled()) {
                ToastUtil2.showDefault("爱情故事发布中，请勿频繁发布")
                targetView.postDelayed(object : Runnable {
                    override fun run() {
                        targetView.isClickable = true
                    }

                }, delayMillis)
                return
            }


            // A null first item, or a null in_audit, does not match "1" and so does not block.
            if ("1".equals(first?.in_audit)) {
                ToastUtil2.showDefault("你有正在审核的日常，请审核结束后再试")
                targetView.postDelayed(object : Runnable {
                    override fun run() {
                        targetView.isClickable = true
                    }

                }, delayMillis)
                return
            }
        }
        Router.getInstance().build("/love/ShareHappinessActivity").withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", activity.initEntity).navigation()
        targetView.postDelayed(object : Runnable {
            override fun run() {
                targetView.isClickable = true
            }

        }, delayMillis)
    }
}
