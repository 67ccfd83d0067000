/*
 * After the upgrade SVGA loads, a failure updates the heart level directly with 0, and a success
 * calls showUpgradeSvgaStatic with the same level and progress.
 */
package com.obdario.chat.activity.kt

import com.misadex.SvgaManager

class TitleSvgaListener(
    val outer: TitleTextLambda
) : SvgaManager.LoadCallback {
    override fun onError() {
        IntimacyDetailActivity.updateHeartLevel(outer.activity, outer.it, 0, outer.showProgress)
    }
    override fun onSuccess() {
        IntimacyDetailActivity.showUpgradeSvgaStatic(outer.activity, outer.showProgress, outer.it)
    }
}
