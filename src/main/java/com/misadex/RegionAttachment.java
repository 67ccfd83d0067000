/*
 * Holds a textured rectangle's local layout (size, offset, scale, rotation) and derives its four
 * corner positions and texture coordinates. setRegion fills uvs. updateVertices fills vertices and
 * must be rerun after any size, scale, rotation, offset or region change, because nothing
 * recomputes them automatically. transformVertices then maps the cached corners through a bone's
 * affine matrix into a caller-supplied world array. Both arrays hold four corners as x,y pairs.
 */
package com.misadex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RegionAttachment extends NamedItem {

    /**
     * Set by setName and kept separate from the name passed to the NamedItem constructor.
     */
    public String name2;

    public float scaleX = 1;
    public float scaleY = 1;
    public float rotation;
    public float width;
    public float height;

    public float offsetX;
    public float offsetY;

    /**
     * Corners in attachment space: bottom-left, top-left, top-right, bottom-right before rotation.
     */
    public final float[] vertices = new float[8];
    /**
     * Pairs 0, 2, 4, 6 line up with the world points transformVertices writes from vertex pairs 6,
     * 0, 2, 4.
     */
    public final float[] uvs = new float[8];

    public TextureRegion region;

    /**
     * getTint returns this same object, so callers change the tint in place.
     */
    public final Color tint = new Color(1, 1, 1, 1);

    public RegionAttachment(String name) {
        super(name);
    }

    /**
     * Each point is [a b; c d]·(x, y) plus the bone's world position. With the identity matrix,
     * world (10, 5) and local (-2, 3), the result is (8, 8). Four points are written starting at
     * offset, stride apart, so worldVertices needs at least offset + 3*stride + 2 slots.
     */
    public void transformVertices(Bone bone, float[] worldVertices, int offset, int stride) {
        final float worldX = bone.getWorldX();
        final float worldY = bone.getWorldY();
        final float a = bone.getA();
        final float b = bone.getB();
        final float c = bone.getC();
        final float d = bone.getD();
        final float[] vertices = this.vertices;
        float x, y;
        int i = offset;

        // Output starts with the bottom-right corner, so the world order is BR, BL, TL, TR, which
        // matches the uvs layout.
        x = vertices[6];
        y = vertices[7];
        worldVertices[i] = x * a + y * b + worldX;
        worldVertices[i + 1] = x * c + y * d + worldY;
        i += stride;
        x = vertices[0];
        y = vertices[1];
        worldVertices[i] = x * a + y * b + worldX;
        worldVertices[i + 1] = x * c + y * d + worldY;
        i += stride;
        x = vertices[2];
        y = vertices[3];
        worldVertices[i] = x * a + y * b + worldX;
        worldVertices[i + 1] = x * c + y * d + worldY;
        i += stride;
        x = vertices[4];
        y = vertices[5];
        worldVertices[i] = x * a + y * b + worldX;
        worldVertices[i + 1] = x * c + y * d + worldY;
    }

    public Color getTint() {
        return tint;
    }

    public float getHeight() {
        return height;
    }

    public TextureRegion getRegion() {
        // Unlike this getter, updateVertices reads the field directly and treats a null region as
        // an untrimmed box.
        if (region == null) {
            throw new IllegalStateException("Region has not been set: " + this);
        }
        return region;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float[] getUvs() {
        return uvs;
    }

    public float getWidth() {
        return width;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name2 = name;
    }

    public void setRegion(TextureRegion region) {
        // Setting a region does not refresh vertices; updateVertices must still be called.
        if (region == null) throw new IllegalArgumentException("region cannot be null.");
        this.region = region;
        float[] uvs = this.uvs;
        // For rotated atlas regions, each coordinate pair moves one slot compared with the
        // unrotated case, so the texture is sampled turned by a quarter turn.
        if (region instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) region).rotate) {
            uvs[4] = region.getU();
            uvs[5] = region.getV2();
            uvs[6] = region.getU();
            uvs[7] = region.getV();
            uvs[0] = region.getU2();
            uvs[1] = region.getV();
            uvs[2] = region.getU2();
            uvs[3] = region.getV2();
        } else {
            uvs[2] = region.getU();
            uvs[3] = region.getV2();
            uvs[4] = region.getU();
            uvs[5] = region.getV();
            uvs[6] = region.getU2();
            uvs[7] = region.getV();
            uvs[0] = region.getU2();
            uvs[1] = region.getV2();
        }
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void updateVertices() {
        float width = getWidth();
        float height = getHeight();
        // The box starts centered on the origin with half extents width/2 and height/2.
        float regionScaleX = width / 2;
        float regionScaleY = height / 2;
        float localX = -regionScaleX;
        float localY = -regionScaleY;
        TextureRegion region1 = this.region;
        if (region1 instanceof TextureAtlas.AtlasRegion) {
            TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) region1;
            if (region.rotate) {
                // Trimmed whitespace shrinks the box. With originalWidth 100, offsetX 10,
                // packedWidth 80 and width 200, the left edge moves from -100 to -80 and the right
                // edge from 100 to 80. Rotated regions swap packedWidth and packedHeight because
                // the packed size is stored turned.
                localX += region.offsetX / region.originalWidth * width;
                localY += region.offsetY / region.originalHeight * height;
                regionScaleX -=
                        (region.originalWidth - region.offsetX - region.packedHeight) / region.originalWidth * width;
                regionScaleY -=
                        (region.originalHeight - region.offsetY - region.packedWidth) / region.originalHeight * height;
            } else {
                localX += region.offsetX / region.originalWidth * width;
                localY += region.offsetY / region.originalHeight * height;
                regionScaleX -=
                        (region.originalWidth - region.offsetX - region.packedWidth) / region.originalWidth * width;
                regionScaleY -=
                        (region.originalHeight - region.offsetY - region.packedHeight) / region.originalHeight * height;
            }
        }
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        localX *= scaleX;
        localY *= scaleY;
        regionScaleX *= scaleX;
        regionScaleY *= scaleY;
        float rotation = getRotation();
        // degrees to radians
        double radians = rotation * 0.017453292F;
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float x = getOffsetX();
        float y = getOffsetY();
        // The corners are scaled, then rotated about the origin, then shifted by offsetX and
        // offsetY, in that order.
        float localXCos = localX * cos + x;
        float localXSin = localX * sin;
        float localYCos = localY * cos + y;
        float localYSin = localY * sin;
        float regionScaleXCos = regionScaleX * cos + x;
        float regionScaleXSin = regionScaleX * sin;
        float regionScaleYCos = regionScaleY * cos + y;
        float regionScaleYSin = regionScaleY * sin;
        float[] vertices = this.vertices;
        vertices[0] = localXCos - localYSin;
        vertices[1] = localYCos + localXSin;
        vertices[2] = localXCos - regionScaleYSin;
        vertices[3] = regionScaleYCos + localXSin;
        vertices[4] = regionScaleXCos - regionScaleYSin;
        vertices[5] = regionScaleYCos + regionScaleXSin;
        vertices[6] = regionScaleXCos - localYSin;
        vertices[7] = localYCos + regionScaleXSin;
    }
}
