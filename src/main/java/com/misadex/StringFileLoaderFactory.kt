/*
 * Glide factory that loads String models as Files. It wraps the registry's Uri-to-File loader in a
 * StringLoader, so strings are turned into Uris first. Teardown has nothing to release.
 */
package com.misadex

import android.net.Uri
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.StringLoader
import java.io.File

class StringFileLoaderFactory : ModelLoaderFactory<String, File> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, File> {
        return StringLoader(multiFactory.build(Uri::class.java, File::class.java))
    }
    override fun teardown() {
        // Do nothing.
    }
}
