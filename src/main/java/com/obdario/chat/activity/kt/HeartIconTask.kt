package com.obdario.chat.activity.kt

import com.obdario.chat.data.FriendlyLevelBean

/**
 * Shows the heart icon of a level on the intimacy details, on the UI thread.
 */
class HeartIconTask(val activity: IntimacyDetailActivity, val level: FriendlyLevelBean?) : Runnable {
    /**
     * Can be run from any thread, because the icon work is posted to the UI thread.
     */
    override fun run() {
        activity.runOnUiThread(LoadHeartIconRunnable(this))
    }
}
