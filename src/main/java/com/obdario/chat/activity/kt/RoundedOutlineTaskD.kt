/*
 * When run, gives the view a rounded outline through the activity's setRoundedOutline, with 12 dp
 * converted by DensityUtils.dp2px.
 */
package com.obdario.chat.activity.kt

import android.view.View
import com.misadex.DensityUtils

class RoundedOutlineTaskD(
    val view: View,
    val activity: IntimacyDetailActivity
) : Runnable {

    override fun run() {
        activity.setRoundedOutline(DensityUtils.dp2px(activity, 12), view)
    }
}
