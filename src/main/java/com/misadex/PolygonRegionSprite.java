/*
 * Named item holding a texture region, normalized polygon vertices, triangles, tint, alpha and
 * rotation. updateWorldVertices maps the vertices into the region's texture coordinates and writes
 * them to worldVertices, reallocating that array only when its length changes. copyFrom links to
 * another sprite and takes its geometry arrays by reference, and matches treats that linked sprite
 * as equal while useLinked is set.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PolygonRegionSprite extends BaseNamedItem {
    /**
     * Opaque white by default; final, so callers change it in place through getColor.
     */
    public final @NonNull
    Color color = new Color(1, 1, 1, 1);

    public TextureRegion region;

    public @Nullable
    String label;

    public float[] vertices;
    public short[] triangles;
    public float[] worldVertices;
    public short[] indices;

    public int tint;

    public float alpha, rotation;

    public PolygonRegionSprite linkedSprite;
    public boolean useLinked;

    public PolygonRegionSprite(String label) {
        super(label);
    }

    @Override
    public boolean matches(BaseNamedItem other) {
        // True for the same object, or for the linked sprite when useLinked is set.
        return this == other || useLinked && linkedSprite == other;
    }

    public @NonNull
    Color getColor() {
        return color;
    }

    /**
     * Throws if no region was set, while updateWorldVertices accepts a missing region.
     */
    public @NonNull
    TextureRegion getRegion() {
        TextureRegion region2 = region;
        if (region2 == null) {
            throw new IllegalStateException("Region has not been set: " + this);
        }
        return region2;
    }

    public short[] getTriangles() {
        return triangles;
    }

    public float[] getWorldVertices() {
        return worldVertices;
    }

    public void setIndices(short[] indices) {
        this.indices = indices;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setTint(int tint) {
        this.tint = tint;
    }

    public void setUseLinked(boolean useLinked) {
        this.useLinked = useLinked;
    }

    /**
     * The arrays are shared, not copied, so writing into one sprite's arrays changes the other's.
     * A null source only clears the link.
     */
    public void copyFrom(PolygonRegionSprite srcSprite) {
        this.linkedSprite = srcSprite;
        if (srcSprite != null) {
            baseIndices = srcSprite.baseIndices;
            baseVertices = srcSprite.baseVertices;
            vertices = srcSprite.vertices;
            triangles = srcSprite.triangles;
            tint = srcSprite.tint;
            baseLength = srcSprite.baseLength;
            indices = srcSprite.indices;
            alpha = srcSprite.alpha;
            rotation = srcSprite.rotation;
        }
    }

    public void setLabel(@Nullable String label) {
        this.label = label;
    }

    public void setRegion(@NonNull TextureRegion region) {
        // @NonNull is not enforced at runtime, so null is rejected here explicitly.
        if (region == null) throw new IllegalArgumentException("region cannot be null.");
        this.region = region;
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
    }

    public void setTriangles(short[] triangles) {
        this.triangles = triangles;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * With no region, the full 0..1 texture range is used. Example: a region from (0.25, 0.5) to
     * (0.75, 1.0) gives ru = rv = 0.5, so vertex (0, 1) maps to (0.25, 1.0).
     */
    public void updateWorldVertices() {
        float u, v, ru, rv;
        TextureRegion region = this.region;
        if (region == null) {
            u = 0;
            v = 0;
            ru = 1;
            rv = 1;
        } else {
            u = region.getU();
            v = region.getV();
            ru = region.getU2() - u;
            rv = region.getV2() - v;
        }

        float[] sourceVertices = vertices;
        // vertices must be set and hold x,y pairs; a null array throws here.
        int verticesLength = sourceVertices.length;

        float[] worldVertices = this.worldVertices;
        // The output array is reused unless missing or of a different length.
        if (worldVertices == null || worldVertices.length != verticesLength) {
            this.worldVertices = worldVertices = new float[verticesLength];
        }

        // 旋转过的图集区域需交换 u/v 轴
        if (region instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) region).rotate) {
            for (int i = 0, v_i = 0, n = worldVertices.length; i < n; i += 2, v_i += 2) {
                worldVertices[i] = u + sourceVertices[v_i + 1] * ru;
                worldVertices[i + 1] = v + rv - sourceVertices[v_i] * rv;
            }
        } else {
            for (int i = 0, v_i = 0, n = worldVertices.length; i < n; i += 2, v_i += 2) {
                worldVertices[i] = u + sourceVertices[v_i] * ru;
                worldVertices[i + 1] = v + sourceVertices[v_i + 1] * rv;
            }
        }
    }
}
