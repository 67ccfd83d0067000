/*
 * Builds the outline of a rounded rectangle from three animated values (position, size and corner
 * radius). The constructor creates these animations, registers them on the layer and listens to
 * them. Any change, or a change in a collected trim path, reaches onValueChanged, which marks the
 * cached path stale and asks the drawable to redraw. getPath rebuilds only a stale path, clamps
 * the radius to half the shorter side and then applies the collected trim paths.
 */
package com.misadex;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

/**
 * Rounded corners effect
 */

public class RoundedRectangleShape implements ValueAnimation.AnimationListener, MediaEventListener, PathContent {
    public final String name;
    public final DrawableHost drawable;
    public final ValueAnimation<?, PointF> size;
    public final ValueAnimation<?, Float> cornerRadius;
    public final ValueAnimation<?, PointF> position;
    public final Path path = new Path();
    public final RectF rect = new RectF();
    /**
     * Becomes false after any listened value changes; getPath rebuilds the path only then.
     */
    public boolean pathValid;
    public TrimPathContentList trimPaths = new TrimPathContentList();
    /**
     * Taken from rectangleShape.isReversed(). When true, getPath returns an empty path.
     */
    public final boolean hidden;

    public RoundedRectangleShape(DrawableHost drawable, BaseLayer layer, RectangleShape2 rectangleShape) {
        this.name = rectangleShape.getName();
        this.hidden = rectangleShape.isReversed();
        this.drawable = drawable;
        this.position = rectangleShape.getPosition().createAnimation();
        this.size = rectangleShape.getSize().createAnimation();
        this.cornerRadius = rectangleShape.getCornerRadius().createAnimation();

        layer.addAnimation(this.position);
        layer.addAnimation(this.size);
        layer.addAnimation(this.cornerRadius);

        this.position.addListener(this);
        this.size.addListener(this);
        this.cornerRadius.addListener(this);
    }

    public final void invalidatePath() {
        this.pathValid = false;
        // Redrawing through the host makes the next draw call getPath, which rebuilds the path.
        this.drawable.invalidateSelf();
    }

    /**
     * Called from value animation
     */
    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public void resolveKeyPath(ContentContext keyPath, int depth, List<ContentContext> accumulator, ContentContext currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override public <T> void addValueCallback(T property, @Nullable ValueCallback3<T> callback) {
        // Properties are matched by identity (==) against these constants, and any other property
        // is ignored.
        if (property == AnimConstants.TMP_POINT_4) {
            size.setValueCallback((ValueCallback3<PointF>) callback);
        } else if (property == AnimConstants.TMP_POINT_5) {
            position.setValueCallback((ValueCallback3<PointF>) callback);
        } else if (property == AnimConstants.ZERO_FLOAT) {
            cornerRadius.setValueCallback((ValueCallback3<Float>) callback);
        }
    }

    @Override public void setContents(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            TreeNode content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                // Only SIMULTANEOUSLY-type trim paths from the earlier contents are kept. This
                // shape listens to each one so that trim changes also invalidate the path.
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    trimPaths.addTrimPath(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (this.pathValid) {
            return path;
        }

        path.reset();

        if (hidden) {
            pathValid = true;
            return path;
        }

        PointF size = this.size.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        float radius = this.cornerRadius == null ? 0f : ((FloatKeyframeAnimation) cornerRadius).getCurrentValue();
        // Clamped to half the shorter side so that arcs on the same side don't overlap. For
        // example, size 100x40 with radius 30 gives maxRadius 20, so the radius becomes 20.
        float maxRadius = Math.min(halfWidth, halfHeight);
        if (radius > maxRadius) {
            radius = maxRadius;
        }

        PointF position = this.position.getValue();
        // Starts on the right edge just below the top-right corner, then runs down, left along the
        // bottom, up, and right along the top. With position (0,0), size 100x40 and radius 20, the
        // start is (50,0) and the straight right side has zero length.
        path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);

        path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
        if (radius > 0) {
            // The single rect field is fully reset before each arc.
            rect.set(position.x + halfWidth - 2 * radius,
                     position.y + halfHeight - 2 * radius,
                     position.x + halfWidth,
                     position.y + halfHeight);
            // Each arc's box is the 2r square in its corner. Sweeping 90 degrees from 0, 90, 180
            // and 270 rounds the corners in turn, and forceMoveTo false joins each arc to the line
            // before it.
            path.arcTo(rect, 0, 90f, false);
        }

        path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
        if (radius > 0) {
            rect.set(position.x - halfWidth,
                     position.y + halfHeight - 2 * radius,
                     position.x - halfWidth + 2 * radius,
                     position.y + halfHeight);
            path.arcTo(rect, 90f, 90f, false);
        }

        path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
        if (radius > 0) {
            rect.set(position.x - halfWidth,
                     position.y - halfHeight,
                     position.x - halfWidth + 2 * radius,
                     position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 180f, 90f, false);
        }

        path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius,
                     position.y - halfHeight,
                     position.x + halfWidth,
                     position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 270f, 90f, false);
        }
        path.close();

        // Trim is applied after the path is closed, and the result stays cached until invalidated.
        trimPaths.apply(path);
        this.pathValid = true;
        return path;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
