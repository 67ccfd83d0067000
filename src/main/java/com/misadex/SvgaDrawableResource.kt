package com.misadex

import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.drawable.DrawableResource
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Glide size and recycling come from the wrapped SVGA entity resource, not from the drawable.
 */
class SvgaDrawableResource(
        drawable: SvgaDrawable,
        @JvmField val entityRes: Resource<SVGAVideoEntity>
) : DrawableResource<SvgaDrawable>(drawable) {

    override fun getResourceClass(): Class<SvgaDrawable> {
        return SvgaDrawable::class.java
    }

    override fun getSize(): Int {
        return entityRes.size
    }

    override fun recycle() {
        entityRes.recycle()
    }
}
