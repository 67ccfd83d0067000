/*
 * Builds and caches the outline of a star or a regular polygon from animated values read out of a
 * PolystarShape. The constructor adds each animation to the layer and listens to it; any value
 * change, or a change in a linked trim path, calls markPathDirty, which clears the cache flag and
 * asks the drawable to redraw. The next getPath then rebuilds the outline around the origin in
 * buildStar or buildPolygon, moves it to the animated position and applies the collected trim
 * paths. setValueCallback routes a property key to the matching animation.
 */
package com.misadex;

import static java.lang.Math.atan2;
import static java.lang.Math.ceil;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

/**
 * Responsible for drawing polystars and polygons.
 */
public class PolystarContent implements PathContent, ValueAnimation.AnimationListener, MediaEventListener {
    /**
     * One Path instance is reused: getPath resets and refills it, so callers always receive the
     * same object.
     */
    public final Path path = new Path();
    public final String name;
    public final DrawableHost lottieDrawable;
    public final PolystarShape.Type type;
    public final ValueAnimation<?, Float> pointCount;
    /**
     * Set only for stars; polygons leave it null, so code that reads it must check the type or
     * null.
     */
    @Nullable
    public final ValueAnimation<?, Float> innerRadius;
    public final ValueAnimation<?, Float> outerRadius;
    /**
     * Null for polygons, like innerRadius.
     */
    @Nullable
    public final ValueAnimation<?, Float> innerRoundness;
    public final ValueAnimation<?, Float> outerRoundness;
    public final ValueAnimation<?, Float> rotation;
    public final ValueAnimation<?, PointF> position;
    public final boolean hidden;

    /**
     * True means path already holds the current geometry and getPath returns it unchanged;
     * markPathDirty sets it false to force a rebuild, and its initial false makes the first call
     * build.
     */
    public boolean pathDirty;
    /**
     * Collects the simultaneous trim paths found in linkNodes; they are applied to the outline
     * after every rebuild.
     */
    public TrimPathContentList pathModifier = new TrimPathContentList();

    public PolystarContent(DrawableHost lottieDrawable, BaseLayer layer, PolystarShape polystarShape) {
        this.lottieDrawable = lottieDrawable;
        this.name = polystarShape.d();
        this.type = polystarShape.j();
        this.hidden = polystarShape.k();
        this.pointCount = polystarShape.g().a();
        this.position = polystarShape.h().a();
        this.rotation = polystarShape.i().a();
        this.outerRadius = polystarShape.e().a();
        this.outerRoundness = polystarShape.f().a();
        // The STAR checks here and below keep the null inner animations of a polygon out of
        // addAnimation and addListener.
        if (type == PolystarShape.Type.STAR) {
            this.innerRadius = polystarShape.b().a();
            this.innerRoundness = polystarShape.c().a();
        } else {
            this.innerRadius = null;
            this.innerRoundness = null;
        }
        layer.addAnimation(this.pointCount);
        layer.addAnimation(this.position);
        layer.addAnimation(this.rotation);
        layer.addAnimation(this.outerRadius);
        layer.addAnimation(this.outerRoundness);
        if (type == PolystarShape.Type.STAR) {
            layer.addAnimation(this.innerRadius);
            layer.addAnimation(this.innerRoundness);
        }
        // Listening makes every change of these values call onValueChanged, which marks the path
        // for rebuilding.
        pointCount.addListener(this);
        position.addListener(this);
        rotation.addListener(this);
        outerRadius.addListener(this);
        outerRoundness.addListener(this);
        if (type == PolystarShape.Type.STAR) {
            innerRadius.addListener(this);
            innerRoundness.addListener(this);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void onValueChanged() {
        markPathDirty();
    }

    @Override
    public Path getPath() {
        // Cached geometry is still current, so no rebuild is needed.
        if (pathDirty) {
            return path;
        }
        path.reset();

        // A hidden shape yields an empty path but is still marked current, so it is not reset
        // again until a value changes.
        if (hidden) {
            pathDirty = true;
            return path;
        }

        switch (type) {
            case STAR:
                buildStar();
                break;
            case POLYGON:
                buildPolygon();
                break;
        }

        path.close();
        // Trimming works on the finished outline, after it has been moved to its position and
        // closed.
        pathModifier.applyTo(path);

        pathDirty = true;
        return path;
    }

    /**
     * Keys are compared by identity with the AnimConstants keys; the inner radius and roundness
     * keys do nothing for polygons because those animations are null, and an unknown key changes
     * nothing.
     */
    @Override public <T> void setValueCallback(T property, @Nullable ValueCallback3<T> callback) {
        if (property == AnimConstants.SIX_FLOAT) {
            pointCount.setValueCallback((ValueCallback3<Float>) callback);
        } else if (property == AnimConstants.SEVEN_FLOAT) {
            rotation.setValueCallback((ValueCallback3<Float>) callback);
        } else if (property == AnimConstants.TMP_POINT_5) {
            position.setValueCallback((ValueCallback3<PointF>) callback);
        } else if (property == AnimConstants.EIGHT_FLOAT && innerRadius != null) {
            innerRadius.setValueCallback((ValueCallback3<Float>) callback);
        } else if (property == AnimConstants.NINE_FLOAT) {
            outerRadius.setValueCallback((ValueCallback3<Float>) callback);
        } else if (property == AnimConstants.TEN_FLOAT && innerRoundness != null) {
            innerRoundness.setValueCallback((ValueCallback3<Float>) callback);
        } else if (property == AnimConstants.ELEVEN_FLOAT) {
            outerRoundness.setValueCallback((ValueCallback3<Float>) callback);
        }
    }

    /**
     * Only trim paths of the SIMULTANEOUSLY type are kept; listening to them makes a trim change
     * rebuild the path as well.
     */
    @Override
    public void linkNodes(List<TreeNode> parents, List<TreeNode> ownerMasks) {
        for (int i = 0; i < parents.size(); i++) {
            TreeNode node = parents.get(i);
            if (node instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) node;
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    pathModifier.addTrimPath(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Places one vertex per whole point on a circle of outerRadius, starting at the top. With 4
     * points and no rotation the start angle is -90°, the step is 90°, and the vertices are
     * (0,-r), (r,0), (0,r), (-r,0), with the last step returning to (0,-r).
     */
    public final void buildPolygon() {
        // A fractional count is dropped here, so 5.7 points draw a pentagon.
        int points = (int) Math.floor(pointCount.getValue());
        double currentAngle = rotation == null ? 0 : rotation.getValue();
        // Start at the top of the polygon. Amplitude for y should be negative.
        currentAngle -= 90;
        currentAngle = Math.toRadians(currentAngle);
        double anglePerPoint = (float) ((Math.PI * 2) / points);
        // Roundness arrives as a percentage, so 50 becomes 0.5.
        float outerRoundedness = outerRoundness.getValue() / 100f;
        float radius = outerRadius.getValue();
        float x;
        float y;

        float previousX;
        float previousY;
        x = (float) (radius * cos(currentAngle));
        y = (float) (radius * sin(currentAngle));
        path.moveTo(x, y);
        currentAngle += anglePerPoint;

        int roundedPoints = (int) ceil(points);
        // Runs once per point; because the angle has already advanced one step past the start, the
        // final iteration lands back on the starting vertex.
        for (int i = 0; i < roundedPoints; i++) {
            previousX = x;
            previousY = y;
            x = (float) (radius * cos(currentAngle));
            y = (float) (radius * sin(currentAngle));

            if (outerRoundedness != 0) {
                // The control points' vectors are perpendicular to the vector from the origin.
                double cp1Theta = (float) (atan2(previousY, previousX) - Math.PI / 2f);
                float cp1Dx = (float) cos(cp1Theta);
                float cp1Dy = (float) sin(cp1Theta);

                double cp2Theta = (float) (atan2(y, x) - Math.PI / 2f);
                float cp2Dx = (float) cos(cp2Theta);
                float cp2Dy = (float) sin(cp2Theta);

                // Handles are a quarter of the radius at full roundness: radius 100 with 100%
                // roundness gives handles 25 long, each perpendicular to the radius at its vertex.
                float cp1x = radius * outerRoundedness * .25f * cp1Dx;
                float cp1y = radius * outerRoundedness * .25f * cp1Dy;
                float cp2x = radius * outerRoundedness * .25f * cp2Dx;
                float cp2y = radius * outerRoundedness * .25f * cp2Dy;

                // Subtracting the first handle and adding the second makes the curve leave one
                // vertex and reach the next along the circle's tangent in the direction of travel.
                path.cubicTo(
                        previousX - cp1x, previousY - cp1y,
                        x + cp2x, y + cp2y,
                        x, y);
            } else {
                path.lineTo(x, y);
            }

            currentAngle += anglePerPoint;
        }
        // The outline was built around the origin; the offset moves it to the animated position.
        PointF position = this.position.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    /**
     * Alternates outer and inner vertices, two per point, half a point's angle apart. With 5
     * points, outer 100 and inner 40, the step is 36°: the path starts at the top at (0,-100),
     * goes to an inner vertex at -54°, an outer one at -18°, and so on, with the tenth segment
     * returning to the top.
     */
    public final void buildStar() {
        float points = pointCount.getValue();
        double currentAngle = rotation == null ? 0 : rotation.getValue();

        // Start at the top of the polygon. Amplitude for y should be negative.
        currentAngle -= 90;
        currentAngle = Math.toRadians(currentAngle);
        float anglePerPoint = (float) (Math.PI * 2 / points);
        float halfAnglePerPoint = (float) (anglePerPoint / 2f);
        // Keeps only the fraction of the count, so 5.3 points leave about 0.3.
        float partialPointAmount = points - (int) points;
        // A fractional point count starts the path part way into the first point.
        if (partialPointAmount != 0) {
            currentAngle += halfAnglePerPoint * (1f - partialPointAmount);
        }

        float outerRadius = this.outerRadius.getValue();
        float innerRadius = this.innerRadius.getValue();
        float innerRoundedness = 0;
        if (innerRoundness != null) {
            innerRoundedness = innerRoundness.getValue() / 100f;
        }
        float outerRoundedness = 0;
        if (outerRoundness != null) {
            outerRoundedness = outerRoundness.getValue() / 100f;
        }
        float x;
        float y;
        float previousX;
        float previousY;

        float longSegmentLength = 0;

        if (partialPointAmount != 0) {
            // The first vertex of a partial point sits between the radii: inner 40, outer 100 and
            // fraction 0.5 give 70. A nonzero length also marks the partial case for the loop
            // below.
            longSegmentLength = (outerRadius - innerRadius) * partialPointAmount + innerRadius;
            x = (float) (longSegmentLength * cos(currentAngle));
            y = (float) (longSegmentLength * sin(currentAngle));
            path.moveTo(x, y);
            currentAngle += anglePerPoint * partialPointAmount / 2f;
        } else {
            x = (float) (outerRadius * cos(currentAngle));
            y = (float) (outerRadius * sin(currentAngle));
            path.moveTo(x, y);
            currentAngle += halfAnglePerPoint;
        }

        // True means the line will go to the outer radius.
        // False means the line will go to the inner radius.
        boolean longSegment = false;
        // Two segments per point, with a partial point rounded up: 5 points give 10 segments and
        // 5.3 give 12. longSegment starts false because the path begins on an outer or partial
        // vertex, so the first segment heads inward.
        int numPoints = (int) ceil(points) * 2;
        for (int i = 0; i < numPoints; i++) {
            previousX = x;
            previousY = y;

            float radius;
            if (longSegment) {
                radius = outerRadius;
            } else {
                radius = innerRadius;
            }

            // The angle advance applied after this vertex is placed.
            float dTheta = halfAnglePerPoint;
            if (longSegmentLength != 0 && i == numPoints - 2) {
                // The step towards the last vertex covers only the partial point.
                dTheta = anglePerPoint * partialPointAmount / 2f;
            }
            if (longSegmentLength != 0 && i == numPoints - 1) {
                // The last vertex lies on the partial point's radius.
                radius = longSegmentLength;
            }

            x = (float) (radius * cos(currentAngle));
            y = (float) (radius * sin(currentAngle));

            // With no roundness on either radius, edges are straight lines.
            if (innerRoundedness == 0 && outerRoundedness == 0) {
                path.lineTo(x, y);
            } else {
                double cp1Theta = (float) (atan2(previousY, previousX) - Math.PI / 2f);
                float cp1Dx = (float) cos(cp1Theta);
                float cp1Dy = (float) sin(cp1Theta);

                double cp2Theta = (float) (atan2(y, x) - Math.PI / 2f);
                float cp2Dx = (float) cos(cp2Theta);
                float cp2Dy = (float) sin(cp2Theta);

                // On an edge running from inner to outer (longSegment true) the starting handle
                // uses the inner values and the ending handle the outer ones; the roles swap on
                // edges running outward-to-inward.
                float cp1Roundedness = longSegment ? innerRoundedness : outerRoundedness;
                float cp2Roundedness = longSegment ? outerRoundedness : innerRoundedness;
                float cp1Radius = longSegment ? innerRadius : outerRadius;
                float cp2Radius = longSegment ? outerRadius : innerRadius;

                // Handle length is radius × roundness × the fixed factor: outer 100 at 50%
                // roundness gives about 23.9.
                float cp1x = cp1Radius * cp1Roundedness * .47829f * cp1Dx;
                float cp1y = cp1Radius * cp1Roundedness * .47829f * cp1Dy;
                float cp2x = cp2Radius * cp2Roundedness * .47829f * cp2Dx;
                float cp2y = cp2Radius * cp2Roundedness * .47829f * cp2Dy;

                // For a partial point, the handle leaving the first vertex and the handle reaching
                // the last vertex shrink by the fraction, so its curve scales down with it.
                if (partialPointAmount != 0) {
                    if (i == 0) {
                        cp1x *= partialPointAmount;
                        cp1y *= partialPointAmount;
                    } else if (i == numPoints - 1) {
                        cp2x *= partialPointAmount;
                        cp2y *= partialPointAmount;
                    }
                }

                path.cubicTo(
                        previousX - cp1x, previousY - cp1y,
                        x + cp2x, y + cp2y,
                        x, y);
            }

            // The angle advances after the vertex is placed, and the radius alternates on each
            // step.
            currentAngle += dTheta;
            longSegment = !longSegment;
        }

        PointF position = this.position.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    /**
     * Clears the cache flag so the next getPath rebuilds the outline, and invalidates the drawable
     * so a redraw follows.
     */
    public final void markPathDirty() {
        pathDirty = false;
        lottieDrawable.invalidateSelf();
    }
}
