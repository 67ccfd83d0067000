/*
 * Handles the result of loading the touch SVGA for the intimacy heart. If loading fails, it goes
 * straight to the static heart: the wave animates from the given progress to the activity's
 * intimacy percent over the given duration, takes the level's start and end colors, and the static
 * group, wave and heart image are shown. If loading succeeds, the static views are hidden and the
 * wave is set to the starting progress. The SVGA view is then shown with a callback that records
 * playback percent into the activity. When playback finishes, the callback restores the static
 * views and runs the same wave animation only if playback got past 0.99.
 */
package com.obdario.chat.activity.kt

import android.view.View
import androidx.constraintlayout.widget.Group
import com.obdario.R
import com.obdario.chat.data.FriendlyLevelBean
import com.obdario.chat.view.kt.HeartWaveView
import com.opensource.svgaplayer.SVGACallback
import com.misadex.FriendlyLevelManager
import com.misadex.SvgaManager

class IntimacyDetailSvgaListener(
    val heartWave: HeartWaveView,
    val progress: Int,
    val duration: Long,
    val level: FriendlyLevelBean,
    val activity: IntimacyDetailActivity
) : SvgaManager.LoadCallback {

    override fun onError() {
        heartWave.animateProgress(progress, IntimacyDetailActivity.getIntimacyPercent(activity), duration)
        heartWave.setColors(FriendlyLevelManager.getInstance().getStartColor(level), FriendlyLevelManager.getInstance().getEndColor(level))
        val g1 = activity.findCachedViewById(R.id.group_intimacy_static) as Group?
        if (g1 != null) g1.setVisibility(View.VISIBLE)
        val v1 = IntimacyDetailActivity.getHeartWaveView(activity)
        if (v1 != null) v1.setVisibility(View.VISIBLE)
        val v2 = IntimacyDetailActivity.getHeartImageView(activity)
        if (v2 != null) v2.setVisibility(View.VISIBLE)
        // Marks the heart as animating, the same state a full playback leads to.
        IntimacyDetailActivity.setHeartAnimating(activity, true)
    }

    override fun onSuccess() {
        val g2 = activity.findCachedViewById(R.id.group_intimacy_static) as Group?
        if (g2 != null) g2.setVisibility(View.GONE)
        val v3 = IntimacyDetailActivity.getHeartWaveView(activity)
        if (v3 != null) v3.setVisibility(View.INVISIBLE)
        val v4 = IntimacyDetailActivity.getHeartImageView(activity)
        if (v4 != null) v4.setVisibility(View.INVISIBLE)
        val v5 = progress
        // Puts the wave at the start value now, so it already matches where a later
        // animateProgress call begins.
        heartWave.setProgress(v5)
        val v6 = IntimacyDetailActivity.getTouchSvgView(activity)
        if (v6 != null) {
            v6.setVisibility(View.VISIBLE)
            v6.setCallback(object : SVGACallback {
                override fun onRepeat() { }
                override fun onStep(frame: Int, percent: Double) {
                    // Records how far playback got, so onFinished can tell a full play from one
                    // that stopped early.
                    IntimacyDetailActivity.setProgressRatio(activity, percent)
                }
                override fun onFinished() {
                    // A last ratio of 0.995 passes and the wave animates, while 0.5 skips the
                    // animation but still restores the views below.
                    val getRatioFn = { IntimacyDetailActivity.getProgressRatio(activity) > 0.99 }

                    if (getRatioFn()) {
                        heartWave.animateProgress(progress, IntimacyDetailActivity.getIntimacyPercent(activity), duration)
                        heartWave.setColors(FriendlyLevelManager.getInstance().getStartColor(level), FriendlyLevelManager.getInstance().getEndColor(level))
                        IntimacyDetailActivity.setHeartAnimating(activity, true)
                    }
                    // This runs whether or not the ratio test passed, so the static heart always
                    // comes back and the SVGA view is hidden.
                    val g3 = activity.findCachedViewById(R.id.group_intimacy_static) as Group?
                    if (g3 != null) g3.setVisibility(View.VISIBLE)
                    val v7 = IntimacyDetailActivity.getHeartWaveView(activity)
                    if (v7 != null) v7.setVisibility(View.VISIBLE)
                    val v8 = IntimacyDetailActivity.getHeartImageView(activity)
                    if (v8 != null) v8.setVisibility(View.VISIBLE)
                    val v9 = IntimacyDetailActivity.getTouchSvgView(activity)
                    if (v9 != null) v9.setVisibility(View.INVISIBLE)
                }
                override fun onPause() { }
            })
        }
    }
}
