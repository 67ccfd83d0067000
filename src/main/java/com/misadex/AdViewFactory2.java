/*
 * Declares one factory method that builds a TreeNode from a drawable host and a layer model, or
 * returns null.
 */
package com.misadex;

import androidx.annotation.Nullable;

public interface AdViewFactory2 {
    @Nullable TreeNode create(DrawableHost layerDrawable, BaseLayer layerModel);
}
