/*
 * Strokes a layer's paths with an animated opacity, width, optional dash pattern and offset, and
 * an optional color filter. The constructor turns each animatable into an animation, registers it
 * with the layer and listens to it, so any value change invalidates the host drawable. setContents
 * groups the sibling path contents under individual trim paths; draw configures the paint once per
 * frame and strokes each group, sending trimmed groups through drawDashedTrimPath. The path,
 * trimPathPath, pm and bounds fields are scratch objects overwritten by each of those calls.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public abstract class StrokeContent implements ValueAnimation.AnimationListener, MediaEventListener, DrawingContent {

  public final PathMeasure pm = new PathMeasure();
  public final Path path = new Path();
  public final Path trimPathPath = new Path();
  public final RectF bounds = new RectF();

  /**
   * Paths that share one individual trim path, or none when trimPath is null; draw picks the
   * trimmed or plain route per group.
   */
  public static final class PathGroup {
    public final List<PathContent> paths = new ArrayList<>();
    @Nullable public final TrimPathContent trimPath;

    public PathGroup(@Nullable TrimPathContent trimPath) {
      this.trimPath = trimPath;
    }
  }

  public final List<PathGroup> pathGroups = new ArrayList<>();

  public final Paint paint = new AntiAliasPaint(Paint.ANTI_ALIAS_FLAG);
  public final DrawableHost lottieDrawable;
  public final BaseLayer baseLayer;
  public final ValueAnimation<?, Integer> opacityAnimation;
  public final ValueAnimation<?, Float> widthAnimation;
  @Nullable public final ValueAnimation<?, Float> dashOffsetAnimation;
  public final List<ValueAnimation<?, Float>> dashAnimations;
  /**
   * Allocated once with one slot per dash animation and refilled on every applyDashPattern call,
   * so the pattern length never changes after construction.
   */
  public final float[] dashPatternValues;
  /**
   * Null until a color filter callback arrives through addValueCallback; draw applies it only when
   * set.
   */
  @Nullable public ValueAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public StrokeContent(DrawableHost lottieDrawable, BaseLayer layer, Paint.Cap cap, Paint.Join join,
      float miterLimit, IValueAnimation opacity, FloatValueAnimation width, List<FloatValueAnimation> dashPattern,
      FloatValueAnimation offset) {
    this.lottieDrawable = lottieDrawable;
    this.baseLayer = layer;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(cap);
    paint.setStrokeJoin(join);
    paint.setStrokeMiter(miterLimit);

    this.opacityAnimation = opacity.createAnimatableValue();
    this.widthAnimation = width.createAnimatableValue();
    if (offset == null) {
      dashOffsetAnimation = null;
    } else {
      this.dashOffsetAnimation = offset.createAnimatableValue();
    }
    dashAnimations = new ArrayList<>(dashPattern.size());
    dashPatternValues = new float[dashPattern.size()];

    for (int i = 0; i < dashPattern.size(); i++) {
      dashAnimations.add(dashPattern.get(i).createAnimatableValue());
    }

    // Each animation is handed to the layer and gets this object as listener, so a change in any
    // of them reaches onValueChanged.
    layer.addAnimation(opacityAnimation);
    layer.addAnimation(widthAnimation);
    for (int i = 0; i < dashAnimations.size(); i++) {
      layer.addAnimation(dashAnimations.get(i));
    }
    if (dashOffsetAnimation != null) {
      layer.addAnimation(dashOffsetAnimation);
    }

    opacityAnimation.addListener(this);
    widthAnimation.addListener(this);
    for (int i = 0; i < dashPattern.size(); i++) {
      dashAnimations.get(i).addListener(this);
    }
    if (dashOffsetAnimation != null) {
      dashOffsetAnimation.addListener(this);
    }
  }

  /**
   * Applies the animated dash pattern and dash offset to the paint, scaled by the matrix.
   */
  public final void applyDashPattern(Matrix parentMatrix) {
    Trace.beginSection("");

    // With no dash animations the method returns early and leaves any path effect already on the
    // paint in place.
    if (dashAnimations.isEmpty()) {
      Trace.endSection("");
      return;
    }

    float scale = GraphicsUtils.getMatrixScale(parentMatrix);

    for (int i = 0; i < dashAnimations.size(); i++) {
      dashPatternValues[i] = dashAnimations.get(i).getValue();
      // Values are clamped before scaling, e.g. a pattern of 0.5 and 0.05 under a matrix scale of
      // 2 becomes 2 and 0.2.
      if (i % 2 == 0) {
        // Even indices are drawn lengths. This should have a minimum value.
        if (dashPatternValues[i] < 1f) {
          dashPatternValues[i] = 1f;
        }
      } else {
        // Odd indices are gap lengths, with a smaller minimum.
        if (dashPatternValues[i] < 0.1f) {
          dashPatternValues[i] = 0.1f;
        }
      }

      dashPatternValues[i] *= scale;
    }

    // The offset is scaled by the same factor as the pattern and is 0 when there is no offset
    // animation.
    float offsetValue = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue() * scale;

    paint.setPathEffect(new DashPathEffect(dashPatternValues, offsetValue));
    Trace.endSection("");
  }

  @Override
  public void resolveKeyPath(
      ContentContext contentContext, int depth, List<ContentContext> accumulator,
      ContentContext currentPartialKeyPath) {
    MiscUtils.resolveKeyPath(contentContext, depth, accumulator, currentPartialKeyPath, this);
  }

  /**
   * Invoked by every registered animation; redrawing the host is the only reaction.
   */
  @Override
  public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    Trace.beginSection("");
    // path is rebuilt from every group without applying trim paths, so the bounds cover the
    // untrimmed stroke.
    path.reset();

    for (int i = 0; i < pathGroups.size(); i++) {
      PathGroup pathGroup = pathGroups.get(i);
      for (int j = 0; j < pathGroup.paths.size(); j++) {
        path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
      }
    }

    path.computeBounds(bounds, false);
    // Half the current width, without matrix scale, is added on each side, e.g. path bounds 0 to
    // 100 with width 4 become -2 to 102, then -3 to 103 after the pixel pad.
    float width = ((FloatKeyframeAnimation) widthAnimation).getCurrentValue();
    bounds.set(bounds.left - width / 2f, bounds.top - width / 2f, bounds.right + width / 2f,
        bounds.bottom + width / 2f);

    // Pad by one pixel on each side.
    outBounds.set(bounds);
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    Trace.endSection("");
  }

  @CallSuper
  @Override public <T> void addValueCallback(T property, @Nullable ValueCallback3<T> callback) {
    // Properties are matched by reference against the AnimConstants keys; a property that matches
    // none is ignored.
    if (property == AnimConstants.MODE_LOOP) {
      opacityAnimation.setValueCallback((ValueCallback3<Integer>) callback);
    } else if (property == AnimConstants.TWO_FLOAT) {
      widthAnimation.setValueCallback((ValueCallback3<Float>) callback);
    } else if (property == AnimConstants.EMPTY_COLOR_FILTER) {
      // A null callback removes the color filter; a non-null one is wrapped in a fresh
      // ConstantKeyframeAnimation that is also registered with the layer and listened to.
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ConstantKeyframeAnimation<>((ValueCallback3<ColorFilter>) callback);
        colorFilterAnimation.addListener(this);
        baseLayer.addAnimation(colorFilterAnimation);
      }
    }
  }

  @Override
  public void setContents(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
    TrimPathContent trimPathContentBefore = null;
    // Because the loop runs from the end and overwrites on each match, the earliest individual
    // trim path in contentsBefore is the one kept.
    for (int i = contentsBefore.size() - 1; i >= 0; i--) {
      TreeNode content = contentsBefore.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
        trimPathContentBefore = (TrimPathContent) content;
      }
    }
    if (trimPathContentBefore != null) {
      trimPathContentBefore.addListener(this);
    }

    PathGroup currentPathGroup = null;
    // Contents after this stroke are walked from last to first, so each individual trim path
    // closes the group collected so far and opens a new one for the paths that precede it; paths
    // met before any such trim path share the one from contentsBefore, which may be null. Groups
    // are appended to pathGroups.
    for (int i = contentsAfter.size() - 1; i >= 0; i--) {
      TreeNode content = contentsAfter.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
        if (currentPathGroup != null) {
          pathGroups.add(currentPathGroup);
        }
        currentPathGroup = new PathGroup((TrimPathContent) content);
        ((TrimPathContent) content).addListener(this);
      } else if (content instanceof PathContent) {
        if (currentPathGroup == null) {
          currentPathGroup = new PathGroup(trimPathContentBefore);
        }
        currentPathGroup.paths.add((PathContent) content);
      }
    }
    if (currentPathGroup != null) {
      pathGroups.add(currentPathGroup);
    }
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    Trace.beginSection("");
    float[] m = new float[9];
    parentMatrix.getValues(m);
    // The 2x2 determinant of the scale and skew entries is zero when the matrix collapses the
    // plane.
    if (m[Matrix.MSCALE_X] * m[Matrix.MSCALE_Y] - m[Matrix.MSKEW_X] * m[Matrix.MSKEW_Y] == 0f) {
      // A matrix that flattens an axis to zero scale leaves nothing to draw.
      Trace.endSection("");
      return;
    }
    // Opacity runs 0 to 100 and combines with parent alpha, e.g. parent 255 and opacity 50 give
    // 127 after truncation; the clamp keeps the paint within 0 to 255.
    int alpha =
        (int) ((parentAlpha / 255f * ((IntegerKeyframeAnimation) opacityAnimation).getCurrentValue() / 100f) * 255);

    paint.setAlpha(MiscUtils.clampInt(alpha, 0, 255));
    // Width is multiplied by the matrix scale so the stroke thickens with the transform.
    paint.setStrokeWidth(
        ((FloatKeyframeAnimation) widthAnimation).getCurrentValue() * GraphicsUtils.getMatrixScale(parentMatrix));
    if (paint.getStrokeWidth() <= 0) {
      // Nothing to draw for a non-positive stroke width.
      Trace.endSection("");
      return;
    }

    applyDashPattern(parentMatrix);

    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    for (int i = 0; i < pathGroups.size(); i++) {
      PathGroup pathGroup = pathGroups.get(i);

      if (pathGroup.trimPath != null) {
        drawDashedTrimPath(canvas, pathGroup, parentMatrix);
      } else {
        Trace.beginSection("");
        path.reset();
        // Paths were collected in reverse in setContents, so walking the group backwards adds them
        // in their original content order.
        for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
          path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
        }
        Trace.endSection("");
        Trace.beginSection("");
        canvas.drawPath(path, paint);
        Trace.endSection("");
      }
    }

    Trace.endSection("");
  }

  /**
   * Draws the group's paths cut to its individual trim path. Start and end are percentages of
   * the total length, the offset is in degrees, and the trimmed range may wrap past the end.
   */
  public final void drawDashedTrimPath(Canvas canvas, PathGroup pathGroup, Matrix parentMatrix) {
    Trace.beginSection("");
    if (pathGroup.trimPath == null) {
      // Only groups with an individual trim path are drawn here.
      Trace.endSection("");
      return;
    }

    path.reset();

    for (int i = pathGroup.paths.size() - 1; i >= 0; i--) {
      path.addPath(pathGroup.paths.get(i).getPath(), parentMatrix);
    }

    // The first contour's length is read before nextContour advances, so the loop sums every
    // contour of the combined path.
    pm.setPath(path, false);
    float totalLength = pm.getLength();
    while (pm.nextContour()) {
      totalLength += pm.getLength();
    }
    // Offset is degrees of a full turn and start and end are percentages, e.g. total 200, offset
    // 90, start 0 and end 50 give an offset of 50 and a visible range from 50 to 150.
    float offsetLength = pathGroup.trimPath.getOffset().getValue() * totalLength / 360f;
    float trimStartLength =
        pathGroup.trimPath.getStart().getValue() * totalLength / 100f + offsetLength;
    float trimEndLength =
        pathGroup.trimPath.getEnd().getValue() * totalLength / 100f + offsetLength;
    float currentLength = 0;
    // currentLength is the running start of each path along the total, so each path is tested
    // against the trim range as the window currentLength to currentLength plus length.
    for (int i = pathGroup.paths.size() - 1; i >= 0; i--) {
      trimPathPath.set(pathGroup.paths.get(i).getPath());
      trimPathPath.transform(parentMatrix);
      pm.setPath(trimPathPath, false);
      float length = pm.getLength();

      // e.g. total 200, start 80, end 100, offset 90 give a range of 210 to 250; a first path of
      // length 60 takes this branch and draws from 10/60 to 50/60 of its length.
      if (trimEndLength > totalLength && trimEndLength - totalLength < currentLength + length &&
          currentLength < trimEndLength - totalLength) {
        // The trim end wraps past the total length.
        float startValue;
        if (trimStartLength > totalLength) {
          startValue = (trimStartLength - totalLength) / length;
        } else {
          startValue = 0;
        }

        float endValue = Math.min((trimEndLength - totalLength) / length, 1);
        GraphicsUtils.applyTrimPath(trimPathPath, startValue, endValue, 0);
        canvas.drawPath(trimPathPath, paint);
      } else if (currentLength + length < trimStartLength ||
          currentLength > trimEndLength) {
        // Don't draw anything.
      } else if (currentLength + length <= trimEndLength
          && trimStartLength < currentLength) {
        // Draw the whole segment.
        canvas.drawPath(trimPathPath, paint);
      } else {
        // Draw a partial segment.
        float startValue;
        // The range is clipped to this path, e.g. range 50 to 150 on a path spanning 0 to 100
        // draws from 0.5 to 1 of it.
        if (trimStartLength < currentLength) {
          startValue = 0;
        } else {
          startValue = (trimStartLength - currentLength) / length;
        }

        float endValue;
        if (trimEndLength > currentLength + length) {
          endValue = 1;
        } else {
          endValue = (trimEndLength - currentLength) / length;
        }

        GraphicsUtils.applyTrimPath(trimPathPath, startValue, endValue, 0);
        canvas.drawPath(trimPathPath, paint);
      }
      // Advancing after every path, drawn or not, keeps later windows aligned with the total
      // length.
      currentLength += length;
    }
    Trace.endSection("");
  }
}
