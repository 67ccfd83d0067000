/*
 * Glide resource for an SVGA drawable. getSize and recycle are both passed on to the wrapped
 * SVGAVideoEntity resource, so its size counts as the size of the drawable.
 */
package com.misadex

import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.drawable.DrawableResource
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGADrawable

class SvgaDrawableResource(
        drawable: SVGADrawable,
        @JvmField val entityRes: Resource<SVGAVideoEntity>
) : DrawableResource<SVGADrawable>(drawable) {

    override fun getResourceClass(): Class<SVGADrawable> {
        return SVGADrawable::class.java
    }

    override fun getSize(): Int {
        return entityRes.size
    }

    override fun recycle() {
        entityRes.recycle()
    }
}
