/*
 * Turns an SVGA parse result into its pixel size for the success callback, and reports parse
 * errors or a missing or non-positive size through the optional failure callback.
 */
package com.obdario.live.adapter.binder

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaSizeCallback(
    private val onSuccess: (width: Int, height: Int) -> Unit,
    private val onFailure: (() -> Unit)?
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val videoWidth = videoItem.videoSize?.width ?: 0.0
        val videoHeight = videoItem.videoSize?.height ?: 0.0
        if (videoWidth <= 0.0 || videoHeight <= 0.0) {
            onFailure?.invoke()
            return
        }
        // toInt truncates, so a 120.7 width becomes 120.
        onSuccess(videoWidth.toInt(), videoHeight.toInt())
    }

    override fun onError() {
        onFailure?.invoke()
    }
}
