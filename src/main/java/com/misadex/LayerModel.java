/*
 * Holds a name, a list of child items and a hidden flag in final fields. As an AdViewFactory2, it
 * builds a ContentGroup for itself from a given host and layer.
 */
package com.misadex;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A named group of shape items (a glyph's or a container's shapes); drawn through a ContentGroup.
 */
public class LayerModel implements AdViewFactory2 {
    public final String name;
    public final List<AdViewFactory2> items;
    public final boolean hidden;

    public LayerModel(String name, List<AdViewFactory2> items, boolean hidden) {
        this.name = name;
        this.items = items;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public List<AdViewFactory2> getItems() {
        return items;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Nullable
    @Override
    public TreeNode create(DrawableHost layerDrawable, BaseLayer layer) {
        // Each call creates a new group from this model together with the given host and layer.
        return new ContentGroup(layerDrawable, layer, this);
    }
}
