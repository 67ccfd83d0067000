/*
 * Handles a tap by disabling the target view, sending the profile gender through the activity's
 * presenter if one is returned, and re-enabling the target after delayMillis.
 */
package com.obdario.login.activity.kt

import android.view.View
import com.misadex.UserProfileManager

class NickNameClickListener(
    private val target: View,
    private val delayMillis: Long,
    private val activity: RegistNickNameActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore repeated taps until the delay has passed
        target.isClickable = false
        RegistNickNameActivity.getPresenter(activity)?.submitGender(UserProfileManager.getInstance().gender)
        target.postDelayed({ target.isClickable = true }, delayMillis)
    }
}
