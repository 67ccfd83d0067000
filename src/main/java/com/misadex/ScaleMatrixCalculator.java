/*
 * Computes a Matrix that places video content of videoSize inside a view of viewSize for a given
 * ScalableType. getMatrix dispatches to a fit, crop, fixed-pivot or inside variant. Each one works
 * out x and y scale factors and passes them to scaleMatrix, which turns a PivotPoint into the
 * fixed point of the scale. fitXY uses factors of 1 and noScale uses video size over view size, so
 * the matrix acts on content that already fills the view. Factors below 1 shrink the content, and
 * factors above 1 enlarge it.
 */
package com.misadex;

import android.graphics.Matrix;

import com.yqritc.scalablevideoview.PivotPoint;
import com.yqritc.scalablevideoview.ScalableType;

public class ScaleMatrixCalculator {

    public MediaSize viewSize;
    public MediaSize videoSize;

    public ScaleMatrixCalculator(MediaSize viewSize, MediaSize videoSize) {
        this.viewSize = viewSize;
        this.videoSize = videoSize;
    }

    public final Matrix centerInside() {
        // When the video height is at most both view dimensions, the video is drawn at its own
        // size around the center. Otherwise it falls back to fitCenter.
        if (videoSize.getHeight() <= viewSize.getWidth() && videoSize.getHeight() <= viewSize.getHeight()) {
            return pivot(PivotPoint.CENTER);
        }
        return fitCenter();
    }

    public final Matrix endInside() {

        // Same test as centerInside, anchored at the bottom-right corner.
        if (videoSize.getHeight() <= viewSize.getWidth() && videoSize.getHeight() <= viewSize.getHeight()) {
            return pivot(PivotPoint.RIGHT_BOTTOM);
        }

        return fitEnd();
    }

    public final Matrix fitCenter() {
        return fit(PivotPoint.CENTER);
    }

    public final Matrix fitEnd() {
        return fit(PivotPoint.RIGHT_BOTTOM);
    }

    public final Matrix fitStart() {
        return fit(PivotPoint.LEFT_TOP);
    }

    public final Matrix fitXY() {
        // Factors of 1 leave the content stretched to the whole view.
        return scaleMatrix(1, 1, PivotPoint.LEFT_TOP);
    }

    public final Matrix centerCrop(PivotPoint pivotPoint) {
        // The axis that needs more scaling decides the result, so the content covers the view and
        // overflows on the other axis. For example, view 1000x500 and video 400x400 give sx 2.5
        // and sy 1.25, so max 2.5 yields factors 1 and 2: the content becomes 1000x1000, pivoted
        // at the chosen point.
        float sx = (float) viewSize.getWidth() / (float) videoSize.getWidth();
        float sy = (float) viewSize.getHeight() / (float) videoSize.getHeight();
        float maxScale = Math.max(sx, sy);
        sx = maxScale / sx;
        sy = maxScale / sy;
        return scaleMatrix(sx, sy, pivotPoint);
    }

    public final Matrix fit(PivotPoint pivotPoint) {
        // The smaller ratio wins, so the whole video stays visible. With view 1000x500 and video
        // 400x400, min 1.25 yields factors 0.5 and 1, and the content becomes 500x500. Floats are
        // used, so a zero view or video size gives Infinity or NaN instead of an exception.
        float sx = (float) viewSize.getWidth() / (float) videoSize.getWidth();
        float sy = (float) viewSize.getHeight() / (float) videoSize.getHeight();
        float minScale = Math.min(sx, sy);
        sx = minScale / sx;
        sy = minScale / sy;
        return scaleMatrix(sx, sy, pivotPoint);
    }

    public final Matrix createScaleMatrix(float sx, float sy, float px, float py) {
        Matrix matrix = new Matrix();
        // setScale with px and py keeps that view point fixed while scaling.
        matrix.setScale(sx, sy, px, py);
        return matrix;
    }

    public final Matrix scaleMatrix(float sx, float sy, PivotPoint pivotPoint) {
        // The pivot is given in view coordinates: 0, half or the full width or height.
        switch (pivotPoint) {
            case LEFT_TOP:
                return createScaleMatrix(sx, sy, 0, 0);
            case LEFT_CENTER:
                return createScaleMatrix(sx, sy, 0, viewSize.getHeight() / 2.0f);
            case LEFT_BOTTOM:
                return createScaleMatrix(sx, sy, 0, viewSize.getHeight());
            case CENTER_TOP:
                return createScaleMatrix(sx, sy, viewSize.getWidth() / 2.0f, 0);
            case CENTER:
                return createScaleMatrix(sx, sy, viewSize.getWidth() / 2.0f, viewSize.getHeight() / 2.0f);
            case CENTER_BOTTOM:
                return createScaleMatrix(sx, sy, viewSize.getWidth() / 2.0f, viewSize.getHeight());
            case RIGHT_TOP:
                return createScaleMatrix(sx, sy, viewSize.getWidth(), 0);
            case RIGHT_CENTER:
                return createScaleMatrix(sx, sy, viewSize.getWidth(), viewSize.getHeight() / 2.0f);
            case RIGHT_BOTTOM:
                return createScaleMatrix(sx, sy, viewSize.getWidth(), viewSize.getHeight());
            default:
                throw new IllegalArgumentException("Illegal PivotPoint");
        }
    }

    public final Matrix noScale() {
        // Video size over view size undoes the stretch, so the video shows at its own pixel size
        // from the top-left corner. For example, video 400x400 in view 1000x500 gives 0.4 and 0.8.
        float sx = (float) videoSize.getWidth() / (float) viewSize.getWidth();
        float sy = (float) videoSize.getHeight() / (float) viewSize.getHeight();
        return scaleMatrix(sx, sy, PivotPoint.LEFT_TOP);
    }

    public final Matrix pivot(PivotPoint pivotPoint) {
        // Uses the same natural-size factors as noScale, but keeps the given corner or edge fixed.
        float sx = (float) videoSize.getWidth() / (float) viewSize.getWidth();
        float sy = (float) videoSize.getHeight() / (float) viewSize.getHeight();
        return scaleMatrix(sx, sy, pivotPoint);
    }

    public final Matrix startInside() {
        // Same test as centerInside, anchored at the top-left corner.
        if (videoSize.getHeight() <= viewSize.getWidth() && videoSize.getHeight() <= viewSize.getHeight()) {
            return pivot(PivotPoint.LEFT_TOP);
        }
        return fitStart();
    }

    public Matrix getMatrix(ScalableType scalableType) {
        Matrix matrix = null;
        // Any type not handled here returns null.
        switch (scalableType) {
            case NONE:
                matrix = noScale();
                break;
            case FIT_XY:
                matrix = fitXY();
                break;
            case FIT_CENTER:
                matrix = fitCenter();
                break;
            case FIT_START:
                matrix = fitStart();
                break;
            case FIT_END:
                matrix = fitEnd();
                break;
            case LEFT_TOP:
                matrix = pivot(PivotPoint.LEFT_TOP);
                break;
            case LEFT_CENTER:
                matrix = pivot(PivotPoint.LEFT_CENTER);
                break;
            case LEFT_BOTTOM:
                matrix = pivot(PivotPoint.LEFT_BOTTOM);
                break;
            case CENTER_TOP:
                matrix = pivot(PivotPoint.CENTER_TOP);
                break;
            case CENTER:
                matrix = pivot(PivotPoint.CENTER);
                break;
            case CENTER_BOTTOM:
                matrix = pivot(PivotPoint.CENTER_BOTTOM);
                break;
            case RIGHT_TOP:
                matrix = pivot(PivotPoint.RIGHT_TOP);
                break;
            case RIGHT_CENTER:
                matrix = pivot(PivotPoint.RIGHT_CENTER);
                break;
            case RIGHT_BOTTOM:
                matrix = pivot(PivotPoint.RIGHT_BOTTOM);
                break;
            case LEFT_TOP_CROP:
                matrix = centerCrop(PivotPoint.LEFT_TOP);
                break;
            case LEFT_CENTER_CROP:
                matrix = centerCrop(PivotPoint.LEFT_CENTER);
                break;
            case LEFT_BOTTOM_CROP:
                matrix = centerCrop(PivotPoint.LEFT_BOTTOM);
                break;
            case CENTER_TOP_CROP:
                matrix = centerCrop(PivotPoint.CENTER_TOP);
                break;
            case CENTER_CROP:
                matrix = centerCrop(PivotPoint.CENTER);
                break;
            case CENTER_BOTTOM_CROP:
                matrix = centerCrop(PivotPoint.CENTER_BOTTOM);
                break;
            case RIGHT_TOP_CROP:
                matrix = centerCrop(PivotPoint.RIGHT_TOP);
                break;
            case RIGHT_CENTER_CROP:
                matrix = centerCrop(PivotPoint.RIGHT_CENTER);
                break;
            case RIGHT_BOTTOM_CROP:
                matrix = centerCrop(PivotPoint.RIGHT_BOTTOM);
                break;
            case START_INSIDE:
                matrix = startInside();
                break;
            case CENTER_INSIDE:
                matrix = centerInside();
                break;
            case END_INSIDE:
                matrix = endInside();
                break;
            default:
                break;
        }
        return matrix;
    }

}
