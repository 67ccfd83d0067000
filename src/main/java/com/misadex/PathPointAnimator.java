/*
 * Produces the point on a keyframe's path at a given progress, letting a value callback override
 * it. The PathMeasure is cached for the last keyframe seen, so a path is only re-measured when the
 * keyframe changes.
 */
package com.misadex;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathPointAnimator extends BaseGroupAdapter<PointF> {

  /**
   * One PointF is reused and returned by every call, so callers that keep a result must copy it
   * before the next call.
   */
  public final PointF point = new PointF();
  public final float[] pathPoint = new float[2];
  public PathMeasure pathMeasure;
  // Keyframe whose path is currently set on pathMeasure.
  public PathKeyframe pathKeyframe;

  public PathPointAnimator(List<? extends Keyframe2<PointF>> keyframes) {
    super(keyframes);
    pathMeasure = new PathMeasure();
  }

  @Override
  public PointF getValue(Keyframe2<PointF> keyframe, float keyframeProgress) {
    PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
    Path path = pathKeyframe.getPath();
    // A keyframe without a path falls back to its start value.
    if (path == null) {
      return keyframe.startValue;
    }

    if (valueCallback != null) {
      //noinspection ConstantConditions
      PointF value = valueCallback.getValueAt(pathKeyframe.startFrame, pathKeyframe.endFrame,
          pathKeyframe.startValue, pathKeyframe.endValue, getLinearProgress(),
          keyframeProgress, getProgress());
      if (value != null) {
        return value;
      }
    }

    // Reference comparison: setPath runs only when a different keyframe object arrives.
    if (this.pathKeyframe != pathKeyframe) {
      pathMeasure.setPath(path, false);
      this.pathKeyframe = pathKeyframe;
    }
    float pathLength = pathMeasure.getLength();
    // Progress maps linearly onto arc length, e.g. 0.25 of a path 200 long gives distance 50.
    float distance = keyframeProgress * pathLength;
    pathMeasure.getPosTan(distance, pathPoint, null);
    point.set(pathPoint[0], pathPoint[1]);
    return point;
  }

}
