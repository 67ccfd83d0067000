/*
 * Opens IntimacySettingActivity on click, passing the space's right_tag and a friend id as the
 * "right_tag" and "friend_id" extras.
 */
package com.obdario.chat.activity.kt

import android.content.Intent
import android.view.View
import com.obdario.chat.data.bean.IntimacySpaceResult
import com.obdario.chat.entity.IntimacySpaceBean

class IntimacySettingClickListener(
    val spaceBean: IntimacySpaceBean,
    val activity: IntimacyDetailActivity,
    isMyself: Boolean,
    val spaceResult: IntimacySpaceResult
) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, IntimacySettingActivity::class.java)
        intent.putExtra("right_tag", spaceBean.right_tag)
        // The friend id comes from the activity's getUserId, not from spaceBean.
        intent.putExtra("friend_id", activity.getUserId())
        activity.startActivity(intent)
    }
}
