/*
 * Opens the tapped intimacy user's detail page: on click it hands the activity, the user's id and
 * avatar, and the source tag "intimacy" to BeautyConfigLoader.openUserInfoDetail.
 */
package com.obdario.chat.activity.kt

import android.view.View
import com.obdario.chat.data.bean.IntimacySpaceResult
import com.obdario.chat.entity.IntimacyUserinfoBean
import com.misadex.BeautyConfigLoader

class IntimacyAvatarClickListener(
    val userinfo: IntimacyUserinfoBean,
    val activity: IntimacyDetailActivity,
    isMyself: Boolean,
    val spaceResult: IntimacySpaceResult
) : View.OnClickListener {

    override fun onClick(v: View) {
        BeautyConfigLoader.openUserInfoDetail(
            activity,
            userinfo.userid,
            userinfo.avatar,
            "intimacy"
        )
    }
}
