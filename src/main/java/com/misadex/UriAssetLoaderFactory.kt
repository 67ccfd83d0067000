/*
 * Glide factory that builds a Uri-to-InputStream loader by wrapping the Uri-to-AssetFileDescriptor
 * loader obtained from the MultiModelLoaderFactory, so those Uris can also be read as streams.
 */
package com.misadex

import android.content.res.AssetFileDescriptor
import android.net.Uri
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class UriAssetLoaderFactory : ModelLoaderFactory<Uri, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
        // 基于 Uri -> AssetFileDescriptor 的加载器构建
        val uriLoader = multiFactory.build(Uri::class.java, AssetFileDescriptor::class.java)
        return UriAssetModelLoader(uriLoader)
    }

    override fun teardown() {
        // 无特殊清理
    }
}
