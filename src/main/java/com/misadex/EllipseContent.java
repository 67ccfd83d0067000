/*
 * Builds and caches an ellipse outline for an animated shape layer. The constructor registers the
 * size and position animations with the layer and listens to them. Any value change, or a change
 * in a linked trim path, calls invalidatePath, which clears the cache and asks the drawable to
 * redraw. getPath rebuilds lazily from four cubic Bézier arcs around the origin, moves them to the
 * animated position, then applies the collected trim paths.
 */
package com.misadex;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class EllipseContent implements PathContent, ValueAnimation.AnimationListener, MediaEventListener {
    /**
     * 贝塞尔曲线控制点相对于半轴长度的比例
     */
    private final static float ELLIPSE_CONTROL_POINT_PERCENTAGE = 0.55228f;
    public final String            name;
    public final DrawableHost      lottieDrawable;
    public final ValueAnimation<?, PointF> sizeAnimation;
    public final ValueAnimation<?, PointF> positionAnimation;
    public final Path path = new Path();
    public final RectangleShape shapeData;
    /**
     * False until getPath builds the path; cleared by invalidatePath so the next getPath rebuilds.
     */
    public       boolean       pathValid;
    public TrimPathContentList trimPaths = new TrimPathContentList();

    public EllipseContent(DrawableHost lottieDrawable, BaseLayer layer, RectangleShape rectShapeData) {
        this.name = rectShapeData.getName();
        this.lottieDrawable = lottieDrawable;
        this.sizeAnimation = rectShapeData.getSize().getAnimation();
        this.positionAnimation = rectShapeData.getPosition().getAnimation();
        this.shapeData = rectShapeData;
        layer.addAnimation(sizeAnimation);
        layer.addAnimation(positionAnimation);
        this.sizeAnimation.addListener(this);
        this.positionAnimation.addListener(this);
    }

    /**
     * Must run whenever an input changes, otherwise getPath keeps returning the stale cached path.
     */
    public final void invalidatePath() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(ContentContext keyPath, int depth, List<ContentContext> accumulator,
                               ContentContext currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public Path getPath() {
        // Returns the cached path while no animation or trim path has changed since the last
        // build.
        if (pathValid) {
            return path;
        }

        path.reset();
        // When isHidden is true the result is an empty path, and it is still cached as valid.
        if (shapeData.isHidden()) {
            pathValid = true;
            return path;
        }

        PointF size = sizeAnimation.getValue();
        float  halfWidth  = size.x / 2f;
        float  halfHeight = size.y / 2f;
        // Offset of each control point from its arc end; for size 100x60, halfWidth 50 and
        // halfHeight 30 give cpw ≈ 27.61 and cph ≈ 16.57.
        float  cpw        = ELLIPSE_CONTROL_POINT_PERCENTAGE * halfWidth;
        float  cph        = ELLIPSE_CONTROL_POINT_PERCENTAGE * halfHeight;

        path.reset();

        // Both branches start at the top point. When isReversed is true the arcs go left first,
        // which reverses the winding; otherwise they go right first.
        if (shapeData.isReversed()) {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - cpw, -halfHeight, -halfWidth, 0 - cph, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 + cph, 0 - cpw, halfHeight, 0, halfHeight);
            path.cubicTo(0 + cpw, halfHeight, halfWidth, 0 + cph, halfWidth, 0);
            path.cubicTo(halfWidth, 0 - cph, 0 + cpw, -halfHeight, 0, -halfHeight);
        } else {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + cpw, -halfHeight, halfWidth, 0 - cph, halfWidth, 0);
            path.cubicTo(halfWidth, 0 + cph, 0 + cpw, halfHeight, 0, halfHeight);
            path.cubicTo(0 - cpw, halfHeight, -halfWidth, 0 + cph, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 - cph, 0 - cpw, -halfHeight, 0, -halfHeight);
        }
        // The arcs are built around (0,0), so the offset puts the ellipse's centre at the animated
        // position.
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();

        // Trimming runs last, on the already positioned and closed path.
        trimPaths.apply(path);
        pathValid = true;
        return path;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback3<T> callback) {
        // Properties are matched by identity against the two constants; any other property is
        // ignored.
        if (property == AnimConstants.TMP_POINT_3) {
            sizeAnimation.setValueCallback((ValueCallback3<PointF>) callback);
        } else if (property == AnimConstants.TMP_POINT_5) {
            positionAnimation.setValueCallback((ValueCallback3<PointF>) callback);
        }
    }


    @Override
    public void linkNodes(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        // Only trim paths placed before this shape and of type SIMULTANEOUSLY are collected;
        // listening to them makes their changes invalidate this path.
        for (int i = 0; i < contentsBefore.size(); i++) {
            TreeNode content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    trimPaths.addTrimPath(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }


    @Override
    public String getName() {
        return name;
    }
}
