package com.misadex;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

/**
 * Drawing helpers of the vector animation renderer: screen density, the scale a matrix applies,
 * off-screen layers, and trimming a path to a fraction of its length.
 */
public final class GraphicsUtils {

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** The scale the matrix gives a diagonal unit segment (a uniform scale factor). */
    public static float getMatrixScale(Matrix matrix) {
        // The vector (√0.5, √0.5) has length 1. A uniform scale of 2 gives 2, a rotation keeps it
        // at 1, and a scale of 2 in x and 1 in y gives about 1.58.
        float[] points = {0f, 0f, (float) Math.sqrt(0.5), (float) Math.sqrt(0.5)};
        matrix.mapPoints(points);
        // Subtracting the mapped origin removes any translation.
        float dx = points[2] - points[0];
        float dy = points[3] - points[1];
        return (float) Math.hypot(dx, dy);
    }

    /** True when the matrix keeps axis-parallel lines parallel to the axes (no rotation or skew). */
    public static boolean isAxisAligned(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        // A 90° rotation fills the skew entries and gives false; a 180° rotation or a mirror
        // leaves them at 0 and counts as aligned.
        return v[Matrix.MSKEW_X] == 0f && v[Matrix.MSKEW_Y] == 0f;
    }

    public static void saveLayer(Canvas canvas, RectF rect, Paint paint) {
        canvas.saveLayer(rect, paint);
    }

    /** The flags of the old saveLayer call are not needed since API 28; the layer is the same. */
    public static void saveLayerCompat(Canvas canvas, RectF rect, Paint paint, int flags) {
        canvas.saveLayer(rect, paint);
    }

    /**
     * Keeps the part of the path between start and end (fractions 0..1 of its length, moved on
     * by offset and wrapping past the end); 0..1 leaves it whole, equal ends empty it.
     */
    public static void applyTrimPath(Path path, float start, float end, float offset) {
        // A full 0..1 span is kept without measuring the path.
        if (start == 0f && end == 1f) return;
        // PathMeasure measures only the first contour of the path.
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        // Paths shorter than 1 px, and spans within 0.01 of the whole length, are left unchanged.
        if (length < 1f || Math.abs(end - start - 1f) < .01f) return;
        if (start == end) {
            path.reset();
            return;
        }
        // start and end may come in either order. Example: length 100, start 0.2, end 0.6 and
        // offset 0.5 give 70..110; the end wraps to 10, so the pieces 70..100 and 0..10 are kept.
        float s = length * Math.min(start, end);
        float e = length * Math.max(start, end);
        float shift = (offset % 1f) * length;
        s += shift;
        e += shift;
        if (s >= length && e >= length) {
            s %= length;
            e %= length;
        }
        if (e > length) e %= length;
        // A negative offset wraps backwards: an s of -10 on a length of 100 becomes 90.
        if (s < 0) s = (s % length) + length;
        if (e < 0) e = (e % length) + length;
        Path trimmed = new Path();
        if (s > e) {
            // Each getSegment begins with a moveTo, so the two wrapped pieces are not joined where
            // the path starts.
            measure.getSegment(s, length, trimmed, true);
            measure.getSegment(0f, e, trimmed, true);
        } else {
            measure.getSegment(s, e, trimmed, true);
        }
        path.set(trimmed);
    }
}
