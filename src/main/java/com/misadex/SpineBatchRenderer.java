/*
 * Draws a skeleton's slots into a PolygonSpriteBatch in draw order, turning region and mesh
 * attachments into interleaved vertices of position, packed color and UV. Clip attachments switch
 * the shared clipper on for the following slots. Attachments that hold another skeleton are drawn
 * recursively at their slot's bone. An optional VertexTransform is prepared before the loop,
 * applied to each vertex position and ended afterwards, and the vertices buffer, clipper and temp
 * vector are reused across slots and nested draws.
 */
package com.misadex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.NumberUtils;
import com.badlogic.gdx.utils.ShortArray;
import com.esotericsoftware.spine.BlendMode;

public class SpineBatchRenderer {
    /**
     * Two triangles covering a quad's four corners: 0-1-2 and 2-3-0.
     */
    public static final short[] quadIndices = new short[]{0, 1, 2, 2, 3, 0};
    /**
     * Scratch buffer reused for every attachment. Region attachments write straight into items (32
     * floats cover 4 vertices of 5), and meshes resize it through setSize.
     */
    public final FloatArray vertices = new FloatArray(32);
    public final SkeletonClipper clipper = new SkeletonClipper();
    /**
     * Selects whether color channels are scaled by alpha or by 255, and which blend source factor
     * is requested.
     */
    public boolean premultipliedAlpha;
    /**
     * When null, no position transform runs and prepare and end are not called.
     */
    public SpineBatchRenderer.VertexTransform vertexTransform;
    public final Vector2 tempVector = new Vector2();

    public void draw(PolygonSpriteBatch batch, SkeletonInstance skeleton) {
        Vector2 scratchVector = this.tempVector;
        SpineBatchRenderer.VertexTransform transform = this.vertexTransform;
        if (transform != null) {
            transform.prepare(skeleton);
        }

        boolean premultipliedAlpha = this.premultipliedAlpha;
        Color skeletonColor = skeleton.color;
        float skeletonR = skeletonColor.r;
        float skeletonG = skeletonColor.g;
        float skeletonB = skeletonColor.b;
        float skeletonA = skeletonColor.a;
        Array<Slot> drawOrder = skeleton.drawOrder;
        int slotCount = drawOrder.size;
        BlendMode blendMode = null;
        Color color = null;

        float attachmentA;
        for(int i = 0; i < slotCount; ++i) {
            Slot slot = drawOrder.get(i);
            // Clipping needs only x,y per vertex because the clipper emits color and UV itself;
            // otherwise each vertex holds x, y, color, u, v.
            int attachmentStride = this.clipper.isClipping() ? 2 : 5;
            Object att = slot.attachment;
            float[] attachmentVertices;
            float[] attachmentUVs;
            short[] attachmentTriangles;
            Texture attachmentTexture;
            int attachmentVertexSize;
            if (att instanceof RegionAttachment) {
                RegionAttachment region = (RegionAttachment)att;
                // Four corners times the stride: 20 floats unclipped, 8 when clipping.
                attachmentVertexSize = attachmentStride << 2;
                attachmentVertices = this.vertices.items;
                region.computeVertices(slot.getBone(), attachmentVertices, 0, attachmentStride);
                attachmentTriangles = quadIndices;
                attachmentTexture = region.getRegion().getTexture();
                attachmentUVs = region.getUVs();
                color = region.getColor();
            } else if (att instanceof PolygonRegionSprite) {
                PolygonRegionSprite mesh = (PolygonRegionSprite)att;
                int attachmentVertexCount = mesh.getVertexCount();
                // The vertex count is treated as a float count with two per vertex: for example,
                // 12 give 6 vertices, so 30 floats unclipped or 12 when clipping.
                attachmentVertexSize = (attachmentVertexCount >> 1) * attachmentStride;
                attachmentVertices = this.vertices.setSize(attachmentVertexSize);
                mesh.computeWorldVertices(slot, 0, attachmentVertexCount, attachmentVertices, 0, attachmentStride);
                attachmentTriangles = mesh.getTriangles();
                attachmentTexture = mesh.getRegion().getTexture();
                attachmentUVs = mesh.getWorldVertices();
                color = mesh.getColor();
            } else {
                // A clip attachment starts clipping and draws nothing, and the continue also skips
                // clipEnd(slot) for this slot.
                if (att instanceof ColoredItem) {
                    ColoredItem clipAttachment = (ColoredItem)att;
                    this.clipper.clipStart(slot, clipAttachment);
                    continue;
                }

                // For a nested skeleton, its root is placed at the slot bone's position with the
                // bone's rotation added to its own. Its world transform is updated, it is drawn
                // with this same renderer, and it is then restored.
                if(att instanceof AdConfigHolder){
                    SkeletonInstance nextSkeleton = ((AdConfigHolder)att).getConfig();
                    if(nextSkeleton!=null){
                        Bone2 slotBone = slot.getBone();
                        Bone2 localBone = nextSkeleton.getRootBone();
                        float savedScaleX = localBone.getScaleX();
                        float savedScaleY = localBone.getScaleY();
                        float savedRotation = localBone.getRotation();


                        nextSkeleton.setPosition(slotBone.getX(), slotBone.getY());
                        localBone.setRotation(slotBone.getRotation() + savedRotation);

                        nextSkeleton.updateWorldTransform();

                        draw(batch, nextSkeleton);

                        // The position goes back to the origin rather than to an earlier value;
                        // scale is saved and restored although nothing here changes it.
                        nextSkeleton.setPosition(0,0);

                        localBone.setScaleX(savedScaleX);
                        localBone.setScaleY(savedScaleY);
                        localBone.setRotation(savedRotation);
                    }
                }

                // Anything without a texture, including a nested skeleton already drawn, falls
                // through to clipEnd(slot) only.
                attachmentVertices = null;
                attachmentUVs = null;
                attachmentTriangles = null;
                attachmentTexture = null;
                attachmentVertexSize = 0;
            }

            if (attachmentTexture != null) {
                Color slotColor = slot.getColor();
                // Alpha on a 0-255 scale from slot, skeleton and attachment alpha: 1 × 0.5 × 1 ×
                // 255 = 127.5, which becomes 127 after the int cast.
                float a = slotColor.a * skeletonA * color.a * 255.0F;
                // With premultiplied alpha each color channel is scaled by that alpha instead of
                // 255, so the example above gives a half-bright color.
                float multiplier = premultipliedAlpha ? a : 255.0F;

                // attachmentA holds the blue channel here.
                attachmentA = slotColor.b * skeletonB * color.b * multiplier;
                float g = slotColor.g * skeletonG * color.g * multiplier;
                float r = slotColor.r * skeletonR * color.r * multiplier;
                // Packed as ABGR, with alpha in the top byte, then blue and green, and red in the
                // lowest byte. intToFloatColor turns it into the float stored per vertex.
                float packedColor = NumberUtils.intToFloatColor((int)a << 24 | (int)attachmentA << 16 | (int)g << 8 | (int)r);
                BlendMode slotBlendMode = slot.data.getBlendMode();
                // blendMode starts null, so the first textured slot sets the blend function and
                // later slots change it only when their mode differs.
                if (slotBlendMode != blendMode) {
                    blendMode = slotBlendMode;
                    batch.setBlendFunction(slotBlendMode.getSource(premultipliedAlpha), slotBlendMode.getDest());
                }

                if (this.clipper.isClipping()) {
                    // The clipper takes stride-2 positions with the shared color and UVs and
                    // outputs stride-5 vertices, which is why the transform below uses stride 5.
                    this.clipper.clipTriangles(attachmentVertices, attachmentVertexSize, attachmentTriangles, attachmentTriangles.length, attachmentUVs, packedColor, 0.0F, false);
                    FloatArray clippedVertices = this.clipper.getClippedVertices();
                    ShortArray clippedTriangles = this.clipper.getClippedTriangles();
                    if (transform != null) {
                        this.transformVertices(clippedVertices.items, clippedVertices.size, 5);
                    }

                    batch.draw(attachmentTexture, clippedVertices.items, 0, clippedVertices.size, clippedTriangles.items, 0, clippedTriangles.size);
                } else {
                    int verticesLength;
                    int vi;
                    if (transform != null) {
                        verticesLength = 0;

                        // Unclipped with a transform: the positions already at offsets 0 and 1 of
                        // each 5-float vertex are transformed in place. Color and the next UV pair
                        // are then filled in, with vi advancing by 2.
                        for(vi = 0; verticesLength < attachmentVertexSize; vi += 2) {
                            scratchVector.x = attachmentVertices[verticesLength];
                            scratchVector.y = attachmentVertices[verticesLength + 1];
                            transform.transform(scratchVector);
                            attachmentVertices[verticesLength] = scratchVector.x;
                            attachmentVertices[verticesLength + 1] = scratchVector.y;
                            attachmentVertices[verticesLength + 2] = packedColor;
                            attachmentVertices[verticesLength + 3] = attachmentUVs[vi];
                            attachmentVertices[verticesLength + 4] = attachmentUVs[vi + 1];
                            verticesLength += 5;
                        }
                    } else {
                        // Offset 2 is the first vertex's color slot; the loop steps 5 floats per
                        // vertex and leaves the computed x,y untouched.
                        verticesLength = 2;
                        vi = 0;
                        // 为每个顶点填入颜色和对应的UV坐标
                        while(verticesLength < attachmentVertexSize) {
                            attachmentVertices[verticesLength] = packedColor;
                            attachmentVertices[verticesLength + 1] = attachmentUVs[vi];
                            attachmentVertices[verticesLength + 2] = attachmentUVs[vi + 1];
                            verticesLength += 5;
                            vi += 2;
                        }
                    }

                    // Draws attachmentVertexSize floats, for example 20 for a region, with the
                    // attachment's own triangle indices.
                    batch.draw(attachmentTexture, attachmentVertices, 0, attachmentVertexSize, attachmentTriangles, 0, attachmentTriangles.length);
                }
            }

            // Runs for every slot that did not start a clip, whether drawn or not.
            this.clipper.clipEnd(slot);
        }

        // Closes any clip still open after the last slot, then ends the transform begun by
        // prepare.
        this.clipper.clipEnd();
        if (this.vertexTransform != null) {
            this.vertexTransform.end();
        }

    }

    /**
     * Transforms in place the x,y at the start of each stride-sized vertex. It needs
     * vertexTransform to be non-null, which draw checks before calling.
     */
    public final void transformVertices(float[] vertices, int verticesLength, int stride) {
        SpineBatchRenderer.VertexTransform transform = this.vertexTransform;
        Vector2 tempVector = this.tempVector;

        for(int i = 0; i < verticesLength; i += stride) {
            tempVector.x = vertices[i];
            tempVector.y = vertices[i + 1];
            transform.transform(tempVector);
            vertices[i] = tempVector.x;
            vertices[i + 1] = tempVector.y;
        }

    }

    /**
     * draw calls prepare once before its loop, transform for each vertex position, and end once
     * after the loop.
     */
    public interface VertexTransform {
        void transform(Vector2 vertex);

        void prepare(SkeletonInstance skeleton);

        void end();
    }
}
