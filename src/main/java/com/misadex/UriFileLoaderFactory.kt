/*
 * Glide factory that makes a Uri-to-File loader by taking the registry's Uri-to-InputStream loader
 * and pairing it with the cache path and rewinder callback this factory holds.
 */
package com.misadex

import android.net.Uri
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.File
import java.io.InputStream

internal class UriFileLoaderFactory(
    private val cachePath: String,
    private val obtainRewind: (InputStream) -> DataRewinder<InputStream>?
) : ModelLoaderFactory<Uri, File> {

    /**
     * Nothing to release: the factory keeps only its constructor values.
     */
    override fun teardown(){}

    //    构建的原理通过多字段构建器构建一个模型加载器，
    // 这里缓存路径和回调缓存流模型的回调都是通过当前工厂类字段传递过去的。
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, File> {
        return UriSvgaEntityLoader(
            loader = multiFactory.build(Uri::class.java, InputStream::class.java),
            cachePath = cachePath,
            obtainRewind = obtainRewind
        )
    }
}
