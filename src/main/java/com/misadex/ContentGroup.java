/*
 * Groups child nodes under one optional animated transform and forwards drawing, path building,
 * bounds, value callbacks and key-path lookup to them. The model's items become children through
 * createContents. The first ShapeTransform among them becomes a TransformAnimator whose changes
 * invalidate the host drawable. draw, getPath, getBounds and linkNodes walk the children from last
 * to first. transformMatrix, path and tempBounds are scratch objects reused across those calls, so
 * each call overwrites what the previous one left in them.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements ContentLayer, PathContent, ValueAnimation.AnimationListener, KeyPathElement {
    public final boolean hidden;
    /**
     * Its alpha carries the group opacity when children are drawn into an offscreen layer.
     */
    public Paint contentPaint;
    public RectF contentBounds;
    public final DrawableHost drawable;
    public final List<TreeNode> contents;
    @Nullable
    public List<PathContent> pathContents;
    /**
     * Scratch matrix overwritten by getPath, getBounds, draw and getTransformMatrix.
     */
    public final Matrix transformMatrix;
    /**
     * Null when the items hold no ShapeTransform, in which case every transform step is skipped.
     */
    @Nullable
    public TransformAnimator transform;
    public final Path path;
    public final RectF tempBounds;
    public final String name;

    public ContentGroup(DrawableHost lottieDrawable, BaseLayer baseLayer, LayerModel shapeGroup) {
        this(lottieDrawable, baseLayer, shapeGroup.getName(), shapeGroup.isHidden(), createContents(lottieDrawable, baseLayer, shapeGroup.getItems()), findTransform(shapeGroup.getItems()));
    }

    /**
     * Builds one child per item in item order and drops null results, such as the one
     * ShapeTransform.create returns.
     */
    public static List<TreeNode> createContents(DrawableHost lottieDrawable, BaseLayer baseLayer, List<AdViewFactory2> list) {
        List<TreeNode> arrayList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            TreeNode resolve = list.get(i).create(lottieDrawable, baseLayer);
            if (resolve != null) {
                arrayList.add(resolve);
            }
        }
        return arrayList;
    }

    /**
     * Only the first ShapeTransform counts, and later ones are ignored.
     */
    @Nullable
    public static ShapeTransform findTransform(List<AdViewFactory2> list) {
        for (int i = 0; i < list.size(); i++) {
            AdViewFactory2 item = list.get(i);
            if (item instanceof ShapeTransform) {
                return (ShapeTransform) item;
            }
        }
        return null;
    }

    @Override
    public void resolveKeyPath(ContentContext keyPath, int depth, List<ContentContext> accumulator, ContentContext currentPartialKeyPath) {
        // Children are searched only if this group's name matches at the current depth.
        if (keyPath.matches(getName(), depth)) {
            // A group named __container adds no key of its own and can't be a match target, but
            // its children are still searched.
            if (!"__container".equals(getName())) {
                currentPartialKeyPath = currentPartialKeyPath.addKey(getName());
                if (keyPath.fullyResolvesTo(getName(), depth)) {
                    accumulator.add(currentPartialKeyPath.resolve(this));
                }
            }
            if (keyPath.propagateToChildren(getName(), depth)) {
                // Children are searched at the depth the key path says this group consumes.
                int newDepth = depth + keyPath.incrementDepthBy(getName(), depth);
                for (int i = 0; i < this.contents.size(); i++) {
                    TreeNode contentModel = this.contents.get(i);
                    if (contentModel instanceof KeyPathElement) {
                        ((KeyPathElement) contentModel).resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
                    }
                }
            }
        }
    }

    @Override
    public void onValueChanged() {
        // A change in a transform value only needs a redraw of the host drawable.
        this.drawable.invalidateSelf();
    }

    public ContentGroup(DrawableHost lottieDrawable, BaseLayer baseLayer, String name, boolean hidden, List<TreeNode> contents, @Nullable ShapeTransform animatableTransform) {
        this.contentPaint = new ContentPaint();
        this.contentBounds = new RectF();
        this.transformMatrix = new Matrix();
        this.path = new Path();
        this.tempBounds = new RectF();
        this.name = name;
        this.drawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;
        if (animatableTransform != null) {
            TransformAnimator transformKeyframeAnimation = animatableTransform.createAnimation();
            this.transform = transformKeyframeAnimation;
            // The transform's animations are registered with baseLayer, and this group is added as
            // a listener so onValueChanged fires on each change.
            transformKeyframeAnimation.addAnimationsToLayer(baseLayer);
            this.transform.addListener(this);
        }
        // Visitors are all gathered before any visit runs. They are collected last to first and
        // replayed from the end, so they visit in the original order. Example: contents [A, B, C]
        // gives visits A, B, C, each with an iterator positioned after the last item.
        List<ItemVisitor> arrayList = new ArrayList<>();
        for (int size = contents.size() - 1; size >= 0; size--) {
            TreeNode contentModel = contents.get(size);
            if (contentModel instanceof ItemVisitor) {
                arrayList.add((ItemVisitor) contentModel);
            }
        }
        for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
            arrayList.get(size2).visit(contents.listIterator(contents.size()));
        }
    }

    @Override
    public Path getPath() {
        // Reset first, so a group without a transform uses the identity matrix.
        this.transformMatrix.reset();
        TransformAnimator transformKeyframeAnimation = this.transform;
        if (transformKeyframeAnimation != null) {
            this.transformMatrix.set(transformKeyframeAnimation.getMatrix());
        }
        this.path.reset();
        // A hidden group yields an empty path. The returned Path is this group's reused field, not
        // a fresh object.
        if (this.hidden) {
            return this.path;
        }
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            TreeNode contentModel = this.contents.get(size);
            if (contentModel instanceof PathContent) {
                this.path.addPath(((PathContent) contentModel).getPath(), this.transformMatrix);
            }
        }
        return this.path;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // outBounds is not cleared here; callers set it first, as draw does. Each child's bounds
        // are unioned into it.
        this.transformMatrix.set(parentMatrix);
        TransformAnimator transformKeyframeAnimation = this.transform;
        if (transformKeyframeAnimation != null) {
            this.transformMatrix.preConcat(transformKeyframeAnimation.getMatrix());
        }
        this.tempBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            TreeNode contentModel = this.contents.get(size);
            if (contentModel instanceof ContentLayer) {
                ((ContentLayer) contentModel).getBounds(this.tempBounds, this.transformMatrix, applyParents);
                outBounds.union(this.tempBounds);
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback3<T> callback) {
        // Without a transform the callback is ignored, and children never receive it.
        TransformAnimator transformKeyframeAnimation = this.transform;
        if (transformKeyframeAnimation != null) {
            transformKeyframeAnimation.applyValueCallback(property, callback);
        }
    }

    @Override
    public void linkNodes(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        // Each child gets the outer list plus the children after it as contentsBefore, and the
        // children before it as contentsAfter. Example: for [A, B, C] with outer [X], C gets ([X],
        // [A, B]), B gets ([X, C], [A]) and A gets ([X, C, B], []). The same growing list instance
        // is passed to every child.
        List<TreeNode> arrayList = new ArrayList<>(contentsBefore.size() + this.contents.size());
        arrayList.addAll(contentsBefore);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            TreeNode contentModel = this.contents.get(size);
            contentModel.linkNodes(arrayList, this.contents.subList(0, size));
            arrayList.add(contentModel);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
        if (!this.hidden) {
            this.transformMatrix.set(parentMatrix);
            TransformAnimator transformKeyframeAnimation = this.transform;
            if (transformKeyframeAnimation != null) {
                // preConcat applies the group transform before the parent's. The opacity scaling
                // then maps an opacity of 50 and an alpha of 255 to 127 (127.5 truncated). A
                // missing opacity counts as 100 and leaves alpha unchanged.
                this.transformMatrix.preConcat(transformKeyframeAnimation.getMatrix());
                // scale the incoming alpha by the transform's opacity percentage
                alpha = (int) ((this.transform.getOpacity() == null ? 100 : ((Integer) this.transform.getOpacity().getValue()).intValue()) / 100.0F * alpha / 255.0F * 255.0F);
            }
            // An offscreen layer is used only when the host allows it, at least two drawable
            // children could overlap, and the group is not fully opaque. The layer then applies
            // alpha once to their composite.
            boolean useLayer = this.drawable.isOpacityLayerEnabled() && hasMultipleContents() && alpha != 255;
            if (useLayer) {
                this.contentBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
                getBounds(this.contentBounds, this.transformMatrix, true);
                this.contentPaint.setAlpha(alpha);
                GraphicsUtils.saveLayer(canvas, this.contentBounds, this.contentPaint);
            }
            if (useLayer) {
                // Children draw fully opaque inside the layer, because the layer paint already
                // carries the alpha.
                alpha = 255;
            }
            for (int size = this.contents.size() - 1; size >= 0; size--) {
                TreeNode contentModel = this.contents.get(size);
                if (contentModel instanceof ContentLayer) {
                    ((ContentLayer) contentModel).draw(canvas, this.transformMatrix, alpha);
                }
            }
            if (useLayer) {
                // Pops the layer pushed by saveLayer, compositing it with the group alpha.
                canvas.restore();
            }
        }
    }

    /**
     * PathContent children in item order, computed once; later changes to contents are not
     * reflected.
     */
    public List<PathContent> getPathContents() {
        if (this.pathContents == null) {
            this.pathContents = new ArrayList<>();
            for (int i = 0; i < this.contents.size(); i++) {
                TreeNode contentModel = this.contents.get(i);
                if (contentModel instanceof PathContent) {
                    this.pathContents.add((PathContent) contentModel);
                }
            }
        }
        return this.pathContents;
    }

    /**
     * Returns the transform's own matrix, or the shared scratch matrix reset to identity when
     * there is no transform.
     */
    public Matrix getTransformMatrix() {
        TransformAnimator transformKeyframeAnimation = this.transform;
        if (transformKeyframeAnimation != null) {
            return transformKeyframeAnimation.getMatrix();
        }
        this.transformMatrix.reset();
        return this.transformMatrix;
    }

    /**
     * Returns true as soon as a second ContentLayer child is found, so counting stops there.
     */
    public final boolean hasMultipleContents() {
        int count = 0;
        for (int i = 0; i < this.contents.size(); i++) {
            if ((this.contents.get(i) instanceof ContentLayer) && (count = count + 1) >= 2) {
                return true;
            }
        }
        return false;
    }
}
