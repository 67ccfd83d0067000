package com.misadex;

/**
 * Four accessors: the two Object ones always return null and the two boolean ones always return
 * false.
 */
public class DrawableHost {
    public Object getComposition() { return null; }

    public Object invalidateSelf() { return null; }

    public boolean isApplyingOpacityToLayersEnabled() { return false; }

    public boolean isOpacityLayerEnabled() { return false; }
}
