/*
 * Maps a Uri model to its string form, which the SVGAEntityLoader base class receives from b for
 * each requested Uri.
 */
package com.misadex

import android.net.Uri
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.model.ModelLoader
import com.opensource.svgaplayer.glideplugin.SVGAEntityLoader
import java.io.InputStream

internal class UriSvgaEntityLoader(
    actual: ModelLoader<Uri, InputStream>,
    cachePath: String,
    obtainRewind: (InputStream) -> DataRewinder<InputStream>
) : SVGAEntityLoader<Uri>(actual, cachePath, obtainRewind) {

    override fun b(model: Uri) = model.toString()
}
