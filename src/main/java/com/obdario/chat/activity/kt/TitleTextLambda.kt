/*
 * Callback run with a new intimacy level and an upgrade flag, acting only when the flag is true.
 * It looks up the upgrade SVGA URL for newLevel, the constructor value rather than the argument. A
 * null or blank URL updates the heart level at once with 0; otherwise the SVGA plays into the
 * activity's upgrade view and TitleSvgaListener decides the follow-up.
 */
package com.obdario.chat.activity.kt

import com.obdario.chat.data.FriendlyLevelBean
import com.misadex.FriendlyLevelManager
import com.misadex.SvgaManager

class TitleTextLambda(
    val newLevel: Int,
    val it: FriendlyLevelBean,
    val showProgress: Int,
    val activity: IntimacyDetailActivity,
    val value: Double,
    val anim: Boolean,
    val friendLevelList: List<*>,
    val oldFriendlys: Double
) : Function2<Int, Boolean, Unit> {
    override fun invoke(newIntimacyLevel: Int, isUpgrade: Boolean) {
        if (isUpgrade) {
            val url = FriendlyLevelManager.getInstance().getUpgradeSvgaUrl(newLevel)
            // Blank counts as missing, so a URL of "  " skips playback.
            if (url == null || url.isBlank()) {
                IntimacyDetailActivity.updateHeartLevel(activity, it, 0, showProgress)
            } else {
                SvgaManager.getInstance().playSvga(
                    activity,
                    url,
                    IntimacyDetailActivity.getUpgradeSvgView(activity),
                    TitleSvgaListener(this)
                )
            }
        }
    }
}
