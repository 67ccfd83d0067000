/*
 * Abstract base for an animated layer drawn onto an Android Canvas: the static create factory
 * picks a subclass from the model's d() value, the constructor subscribes this layer to its
 * transform, mask and visibility animations, and setProgress pushes a time-scaled progress into
 * all of them. draw combines the parent matrix with every ancestor's transform, then either draws
 * the subclass content directly or, when masks or a matte exist, limits work to a computed bounds
 * rectangle and composites content, masks and matte through saved offscreen layers with
 * Porter-Duff paints. The path, matrices, rectangles and paints are scratch fields shared by draw,
 * getBounds and the mask helpers, so each call overwrites what the last one left there. Ancestors
 * are cached on first use, so setParentLayer must come before the first draw or getBounds.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.CallSuper;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * As an AnimationListener, every animation this layer subscribes to calls onValueChanged, which
 * invalidates the host drawable.
 */
public abstract class BaseLayer
    implements DrawingContent, ValueAnimation.AnimationListener, KeyPathElement {
  public final Path path = new Path();
  public final Matrix matrix = new Matrix();
  /**
   * Used as the paint of the outer saved layer and to fill mask shapes; the mask helpers change
   * its color and alpha, and those values carry over to later masks.
   */
  public final Paint maskPaint = new LayerPaint(Paint.ANTI_ALIAS_FLAG);
  public final Paint dstInPaint = new LayerPaint(Paint.ANTI_ALIAS_FLAG, PorterDuff.Mode.DST_IN);
  public final Paint dstOutPaint = new LayerPaint(Paint.ANTI_ALIAS_FLAG, PorterDuff.Mode.DST_OUT);
  /**
   * Its transfer mode is fixed in the constructor and decides how the matte layer combines with
   * the content when the matte layer is restored.
   */
  public final Paint xferPaint = new LayerPaint(Paint.ANTI_ALIAS_FLAG);
  /**
   * CLEAR mode erases pixels, so the fresh offscreen layer starts transparent before anything is
   * drawn into it.
   */
  public final Paint clearPaint = new LayerPaint(PorterDuff.Mode.CLEAR);
  /**
   * Screen-space area computed in draw; it is also the region every nested mask saveLayer covers.
   */
  public final RectF layerBounds = new RectF();
  public final RectF maskBounds = new RectF();
  public final RectF matteBounds = new RectF();
  public final RectF pathBounds = new RectF();
  public final Matrix boundsMatrix = new Matrix();

  public final DrawableHost lottieDrawable;
  public final Layer layerModel;
  @Nullable public MaskKeyframeAnimation maskAnimation;
  @Nullable public BaseLayer matteLayer;
  @Nullable public BaseLayer parentLayer;
  /**
   * Stays null until buildAncestors runs; then holds the parent chain with the nearest parent
   * first.
   */
  public List<BaseLayer> ancestors;
  public final String traceName;

  /**
   * Every entry is advanced in setProgress with the time-stretched progress.
   */
  public final List<ValueAnimation<?, ?>> animations = new ArrayList<>();
  public final TransformAnimation transform;
  public boolean visible = true;

  public BaseLayer(DrawableHost lottieDrawable, Layer layerModel) {
    this.lottieDrawable = lottieDrawable;
    this.layerModel = layerModel;
    traceName = layerModel.g() + "#draw";
    // DST_IN keeps content only where the matte draws; DST_OUT keeps content only where the matte
    // does not draw, which is used when f() returns INVERT.
    if (layerModel.f() == Layer.MatteType.INVERT) {
      xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    } else {
      xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    // The transform animation comes from u(), and listening to it makes any transform change
    // repaint the host.
    transform = layerModel.u().b();
    transform.addListener(this);

    if (layerModel.e() != null && !layerModel.e().isEmpty()) {
      // Mask path animations are only listened to here, since setProgress advances them directly
      // with the raw progress; opacity animations also go into animations and so get the stretched
      // progress.
      maskAnimation = new MaskKeyframeAnimation(layerModel.e());

      for (ValueAnimation<ShapeData, Path> animation : maskAnimation.getMaskAnimations()) {
        animation.addListener(this);
      }
      for (ValueAnimation<Integer, Integer> animation : maskAnimation.getOpacityAnimations()) {
        addAnimation(animation);
        animation.addListener(this);
      }
    }

    initVisibility();
  }

  @Nullable
  public static BaseLayer create(
      Layer layerModel, DrawableHost lottieDrawable, CachedResource cachedResource) {
    // Returns null for any type without a case, so callers must handle a missing layer.
    switch (layerModel.d()) {
      case SHAPE:
        return new ContainerLayer(lottieDrawable, layerModel);
      case PRE_COMP:
        return new CompositionLayer(lottieDrawable, layerModel,
            cachedResource.getPrecomps(layerModel.k()), cachedResource);
      case SOLID:
        return new ColorLayerAnimation(lottieDrawable, layerModel);
      case IMAGE:
        return new ImageLayer(lottieDrawable, layerModel);
      case NULL:
        return new NullLayer(lottieDrawable, layerModel);
      case TEXT:
        return new TextLayer(lottieDrawable, layerModel);
      default:
        Logger2.debug("Unknown layer type " + layerModel.d());
        return null;
    }
  }

  public final void initVisibility() {
    // With keyframes in c(), visibility follows a discrete float animation and the layer shows
    // only when its value is exactly 1, so a value of 0.5 hides it; with none, the layer is always
    // visible.
    if (!layerModel.c().isEmpty()) {
      FloatKeyframeAnimation animation = new FloatKeyframeAnimation(layerModel.c());
      animation.setDiscrete();
      animation.addListener(
          new ValueAnimation.AnimationListener() {
            @Override
            public void onValueChanged() {
              setVisible(animation.getCurrentValue() == 1f);
            }
          });
      setVisible(animation.getValue() == 1f);
      // Registered so setProgress keeps the visibility animation in step with the rest.
      addAnimation(animation);
    } else {
      setVisible(true);
    }
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    TraceUtils.beginSection(traceName);
    // The trace section is closed before returning so begin and end calls stay balanced.
    if (!visible || layerModel.v()) {
      TraceUtils.endSection(traceName);
      return;
    }

    buildAncestors();
    TraceUtils.beginSection("");
    matrix.reset();
    matrix.set(parentMatrix);
    // Walks from the farthest ancestor to the nearest, so the result is parent matrix, then root,
    // down to the immediate parent; this layer's own transform is added later.
    for (int i = ancestors.size() - 1; i >= 0; i--) {
      matrix.preConcat(ancestors.get(i).transform.getMatrix());
    }
    TraceUtils.endSection("");
    // Opacity is a 0 to 100 percent and null counts as 100; for example parentAlpha 255 with
    // opacity 50 gives 255 / 255 * 50 / 100 * 255 = 127.5, truncated to 127.
    int alpha =
        (int)
            ((parentAlpha / 255f
                * (transform.getOpacity() == null ? 100 : transform.getOpacity().getValue()) / 100f)
                * 255);
    // Without masks or matte, no offscreen layer is needed and the content is drawn straight onto
    // the canvas.
    if (!hasMatte() && !hasMasks()) {
      matrix.preConcat(transform.getMatrix());
      TraceUtils.beginSection("");
      drawLayer(canvas, matrix, alpha);
      TraceUtils.endSection("");
      // The time returned by closing the layer's trace section is stored as its render time.
      updateLottieProgress(TraceUtils.endSection(traceName));
      return;
    }

    TraceUtils.beginSection("");
    // Bounds are requested with the ancestor-only matrix because getBounds appends this layer's
    // transform itself.
    getBounds(layerBounds, matrix, false);
    // The matte is measured with parentMatrix since getBounds with applyParents true adds the
    // matte's own ancestors.
    intersectBoundsWithMatte(layerBounds, parentMatrix);
    // The own transform is added before the mask step because mask paths are in this layer's
    // space.
    matrix.preConcat(transform.getMatrix());
    intersectBoundsWithMask(layerBounds, matrix);

    // Clipping to the canvas; if there is no overlap the rectangle is emptied and all offscreen
    // drawing below is skipped.
    if (!layerBounds.intersect(0, 0, canvas.getWidth(), canvas.getHeight())) {
      layerBounds.set(0, 0, 0, 0);
    }
    TraceUtils.endSection("");

    if (!layerBounds.isEmpty()) {
      TraceUtils.beginSection("");
      // Content, masks and matte are all composed inside this offscreen layer and only reach the
      // canvas at the final restore.
      GraphicsUtils.saveLayer(canvas, layerBounds, maskPaint);
      TraceUtils.endSection("");
      clearLayerBounds(canvas);
      TraceUtils.beginSection("");
      drawLayer(canvas, matrix, alpha);
      TraceUtils.endSection("");

      if (hasMasks()) {
        applyMasks(canvas, matrix);
      }

      if (hasMatte()) {
        TraceUtils.beginSection("");
        TraceUtils.beginSection("");
        // The matte is drawn into a nested layer; restoring it combines the matte with the content
        // through xferPaint, and the matte uses this layer's alpha.
        GraphicsUtils.saveLayerCompat(canvas, layerBounds, xferPaint, 19);
        TraceUtils.endSection("");
        clearLayerBounds(canvas);
        matteLayer.draw(canvas, parentMatrix, alpha);
        TraceUtils.beginSection("");
        canvas.restore();
        TraceUtils.endSection("");
        TraceUtils.endSection("");
      }

      TraceUtils.beginSection("");
      canvas.restore();
      TraceUtils.endSection("");
    }

    updateLottieProgress(TraceUtils.endSection(traceName));
  }

  /**
   * Records the render time under the model's g() value in the composition's performance tracker.
   */
  public final void updateLottieProgress(float drawDivide) {
    lottieDrawable.getComposition().getPerformanceTracker().recordRenderTime(layerModel.g(),drawDivide);
  }

  /**
   * Resets layerBounds and leaves boundsMatrix as parent matrix, optionally ancestors, then own
   * transform; it does not write outBounds, which subclass overrides build on after calling super.
   */
  @Override
  @CallSuper
  public void getBounds(
      RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    layerBounds.set(0, 0, 0, 0);
    buildAncestors();
    boundsMatrix.set(parentMatrix);
    if (applyParents) {
      if (ancestors != null) {
        for (int i = ancestors.size() - 1; i >= 0; i--) {
          boundsMatrix.preConcat(ancestors.get(i).transform.getMatrix());
        }
      } else if (parentLayer != null) {
        boundsMatrix.preConcat(parentLayer.transform.getMatrix());
      }
    }
    boundsMatrix.preConcat(transform.getMatrix());
  }

  /**
   * Cuts the transformed path out of the mask layer directly with DST_OUT.
   */
  public final void drawSubtractMask(
      Canvas canvas,
      Matrix matrix,
      Mask mask,
      ValueAnimation<ShapeData, Path> maskPath,
      ValueAnimation<Integer, Integer> opacityAnimation) {
    Path maskValue = maskPath.getValue();
    path.set(maskValue);
    path.transform(matrix);

    canvas.drawPath(path, dstOutPaint);
  }

  /**
   * The nested layer is composited with DST_IN, so only what lies inside the path survives;
   * opacity 0 to 100 maps to alpha by times 2.55, so 50 gives 127.
   */
  public final void drawIntersectMask(
      Canvas canvas,
      Matrix matrix,
      Mask mask,
      ValueAnimation<ShapeData, Path> maskPath,
      ValueAnimation<Integer, Integer> opacityAnimation) {
    GraphicsUtils.saveLayer(
        canvas, layerBounds, dstInPaint);
    Path maskValue = maskPath.getValue();
    path.set(maskValue);
    path.transform(matrix);
    maskPaint.setAlpha((int) (opacityAnimation.getValue() * 2.55f));
    canvas.drawPath(path, maskPaint);
    canvas.restore();
  }

  /**
   * Inside the nested layer the bounds are filled and the path is cut out, leaving the area
   * outside the path; compositing that with DST_OUT removes the outside area from the existing
   * mask.
   */
  public final void drawSubtractInvertedMask(
      Canvas canvas,
      Matrix matrix,
      Mask mask,
      ValueAnimation<ShapeData, Path> maskPath,
      ValueAnimation<Integer, Integer> opacityAnimation) {
    GraphicsUtils.saveLayer(
        canvas, layerBounds, dstOutPaint);
    canvas.drawRect(layerBounds, maskPaint);
    // The alpha set here stays on dstOutPaint for every later draw that uses it.
    dstOutPaint.setAlpha((int) (opacityAnimation.getValue() * 2.55f));

    Path maskValue = maskPath.getValue();
    path.set(maskValue);
    path.transform(matrix);
    canvas.drawPath(path, dstOutPaint);
    canvas.restore();
  }

  /**
   * The nested layer again holds the area outside the path, and DST_IN keeps the existing mask
   * only there.
   */
  public final void drawIntersectInvertedMask(
      Canvas canvas,
      Matrix matrix,
      Mask mask,
      ValueAnimation<ShapeData, Path> maskPath,
      ValueAnimation<Integer, Integer> opacityAnimation) {
    GraphicsUtils.saveLayer(
        canvas, layerBounds, dstInPaint);
    canvas.drawRect(layerBounds, maskPaint);
    dstOutPaint.setAlpha((int) (opacityAnimation.getValue() * 2.55f));
    Path maskValue = maskPath.getValue();
    path.set(maskValue);
    path.transform(matrix);
    canvas.drawPath(path, dstOutPaint);
    canvas.restore();
  }

  /**
   * Adds the path to the mask layer with maskPaint at the mask's opacity.
   */
  public final void drawAddMask(
      Canvas canvas,
      Matrix matrix,
      Mask mask,
      ValueAnimation<ShapeData, Path> maskPath,
      ValueAnimation<Integer, Integer> opacityAnimation) {
    Path maskValue = maskPath.getValue();
    path.set(maskValue);
    path.transform(matrix);
    maskPaint.setAlpha((int) (opacityAnimation.getValue() * 2.55f));
    canvas.drawPath(path, maskPaint);
  }

  /**
   * The filled bounds minus the path are drawn in their own layer and added onto the mask when
   * restored.
   */
  public final void drawAddInvertedMask(
      Canvas canvas,
      Matrix matrix,
      Mask mask,
      ValueAnimation<ShapeData, Path> maskPath,
      ValueAnimation<Integer, Integer> opacityAnimation) {
    GraphicsUtils.saveLayer(canvas, layerBounds,
        maskPaint);
    // Fill the layer bounds, then cut the mask path out of them.
    canvas.drawRect(layerBounds, maskPaint);
    Path maskValue = maskPath.getValue();
    path.set(maskValue);
    path.transform(matrix);
    maskPaint.setAlpha((int) (opacityAnimation.getValue() * 2.55f));
    canvas.drawPath(path, dstOutPaint);
    canvas.restore();
  }

  /**
   * Builds the union of all mask path bounds in screen space and narrows rect to it; with no masks
   * rect is left unchanged.
   */
  public final void intersectBoundsWithMask(RectF rect, Matrix matrix) {
    maskBounds.set(0, 0, 0, 0);
    if (!hasMasks()) {
      return;
    }
    int size = maskAnimation.getMasks().size();
    for (int i = 0; i < size; i++) {
      Mask mask = maskAnimation.getMasks().get(i);
      ValueAnimation<ShapeData, Path> maskPath = maskAnimation.getMaskAnimations().get(i);
      Path animationPath = maskPath.getValue();
      path.set(animationPath);
      path.transform(matrix);
      // Any subtract mask, or any add or intersect mask with d() true, returns before rect is
      // touched, so the bounds are not narrowed at all, not even by masks already unioned.
      switch (mask.a()) {
        case MASK_MODE_SUBTRACT:
          // A subtract mask leaves the bounds untouched.
          return;
        case MASK_MODE_INTERSECT:
        case MASK_MODE_ADD:
          if (mask.d()) {
            return;
          }
      }
      path.computeBounds(pathBounds, false);

      // Union of all mask path bounds.
      if (i == 0) {
        // Union example: (0,0,10,10) and (5,5,20,20) give (0,0,20,20).
        maskBounds.set(pathBounds);
      } else {
        maskBounds.set(
            Math.min(maskBounds.left, pathBounds.left),
            Math.min(maskBounds.top, pathBounds.top),
            Math.max(maskBounds.right, pathBounds.right),
            Math.max(maskBounds.bottom, pathBounds.bottom));
      }
    }

    // No overlap with the masks means nothing is visible, so rect becomes empty.
    if (!rect.intersect(maskBounds)) {
      rect.set(0, 0, 0, 0);
    }
  }

  public final void intersectBoundsWithMatte(RectF rect, Matrix matrix) {
    if (!hasMatte()) {
      return;
    }
    // With an inverted matte the content shows where the matte is absent, so its bounds can't
    // narrow the area.
    if (layerModel.f() == Layer.MatteType.INVERT) {
      // An inverted matte does not limit the bounds.
      return;
    }
    matteBounds.set(0, 0, 0, 0);
    matteLayer.getBounds(matteBounds, matrix, true);
    if (!rect.intersect(matteBounds)) {
      rect.set(0, 0, 0, 0);
    }
  }

  /**
   * The mask layer uses dstInPaint, so on restore the content is kept only where masks painted.
   */
  public final void applyMasks(Canvas canvas, Matrix matrix) {
    TraceUtils.beginSection("");
    GraphicsUtils.saveLayerCompat(canvas, layerBounds,
        dstInPaint, 19);
    // Below API 28 the new layer is cleared explicitly.
    if (Build.VERSION.SDK_INT < 28) {
      clearLayerBounds(canvas);
    }
    TraceUtils.endSection("");
    // Masks, path animations and opacity animations are read by the same index and must line up in
    // size and order.
    for (int i = 0; i < maskAnimation.getMasks().size(); i++) {
      Mask mask = maskAnimation.getMasks().get(i);
      ValueAnimation<ShapeData, Path> maskPath = maskAnimation.getMaskAnimations().get(i);
      ValueAnimation<Integer, Integer> opacityAnimation = maskAnimation.getOpacityAnimations().get(i);

      switch (mask.a()) {
        case MASK_MODE_SUBTRACT:
          // The first subtract mask starts from a fully opaque layer.
          if (i == 0) {
            // Opaque black makes the starting rectangle keep all content before later masks cut
            // into it.
            maskPaint.setColor(Color.BLACK);
            maskPaint.setAlpha(255);
            canvas.drawRect(layerBounds, maskPaint);
          }
          if (mask.d()) {
            drawSubtractInvertedMask(canvas, matrix, mask, maskPath, opacityAnimation);
          } else {
            drawSubtractMask(canvas, matrix, mask, maskPath, opacityAnimation);
          }
          break;
        case MASK_MODE_INTERSECT:
          if (mask.d()) {
            drawIntersectInvertedMask(canvas, matrix, mask, maskPath, opacityAnimation);
          } else {
            drawIntersectMask(canvas, matrix, mask, maskPath, opacityAnimation);
          }
          break;
        case MASK_MODE_ADD:
          if (mask.d()) {
            drawAddInvertedMask(canvas, matrix, mask, maskPath, opacityAnimation);
          } else {
            drawAddMask(canvas, matrix, mask, maskPath, opacityAnimation);
          }
          break;
        default:
          break;
      }
    }
    TraceUtils.beginSection("");
    canvas.restore();
    TraceUtils.endSection("");
  }

  /**
   * The result is cached, so a later setParentLayer does not change it; the parent chain must end
   * in null or this loop never finishes.
   */
  public final void buildAncestors() {
    if (ancestors != null) {
      return;
    }
    if (parentLayer == null) {
      ancestors = Collections.emptyList();
      return;
    }

    ancestors = new ArrayList<>();
    BaseLayer layer = parentLayer;
    while (layer != null) {
      ancestors.add(layer);
      layer = layer.parentLayer;
    }
  }

  @Override
  public void onValueChanged() {
    invalidate();
  }

  /**
   * The transform and mask paths get the raw progress; the rest gets it divided by t() unless that
   * is 0. For example progress 0.6 with t() 2 gives 0.3, and a matte with t() 2 receives 0.6,
   * which its own call divides back to 0.3.
   */
  public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    transform.setProgress(progress);
    if (maskAnimation != null) {
      for (int i = 0; i < maskAnimation.getMaskAnimations().size(); i++) {
        maskAnimation.getMaskAnimations().get(i).setProgress(progress);
      }
    }
    // A time stretch of 0 leaves the progress unscaled.
    float timeStretch = layerModel.t();
    if (timeStretch != 0) {
      progress /= timeStretch;
    }
    if (matteLayer != null) {
      // The matte is driven with its own time stretch applied.
      float matteTimeStretch = matteLayer.layerModel.t();
      matteLayer.setProgress(matteTimeStretch * progress);
    }

    for (int i = 0; i < animations.size(); i++) {
      animations.get(i).setProgress(progress);
    }
  }

  @Override
  public void setContents(
      List<TreeNode> parentNodes, List<TreeNode> currentNodes) {
  }

  public final void clearLayerBounds(Canvas canvas) {
    TraceUtils.beginSection("");
    // The rectangle is grown by one pixel on each side so fractional bound edges are cleared too.
    canvas.drawRect(
        layerBounds.left - 1,
        layerBounds.top - 1,
        layerBounds.right + 1,
        layerBounds.bottom + 1,
        clearPaint);
    TraceUtils.endSection("");
  }

  public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

  public final void setVisible(boolean visible) {
    // Repaint is requested only on a real change, so repeated calls with the same value cost
    // nothing.
    if (visible != this.visible) {
      this.visible = visible;
      invalidate();
    }
  }

  @Override
  public String getName() {
    return layerModel.g();
  }

  public final void invalidate() {
    lottieDrawable.invalidateSelf();
  }

  public void removeAnimation(ValueAnimation<?, ?> animation) {
    animations.remove(animation);
  }

  public void addAnimation(@Nullable ValueAnimation<?, ?> animation) {
    // Null animations are ignored so callers can pass optional ones directly.
    if (animation == null) {
      return;
    }
    animations.add(animation);
  }

  public void setMatteLayer(@Nullable BaseLayer matteLayer) {
    this.matteLayer = matteLayer;
  }

  public boolean hasMatte() {
    return matteLayer != null;
  }

  public boolean hasMasks() {
    return maskAnimation != null && !maskAnimation.getMaskAnimations().isEmpty();
  }

  public void setParentLayer(@Nullable BaseLayer parentLayer) {
    this.parentLayer = parentLayer;
  }

  /**
   * Subclasses handle their own properties and call super so transform properties still reach the
   * transform.
   */
  @CallSuper
  @Override
  public <T> void addValueCallback(T property, @Nullable ValueCallback3<T> callback) {
    transform.applyValueCallback(property, callback);
  }

  @Override
  public void resolveKeyPath(ContentContext keyPath, int depth,
      List<ContentContext> accumulator, ContentContext currentPartialKeyPath) {
    if (!keyPath.matches(getName(), depth)) {
      return;
    }

    // A layer named "__container" adds no key and can't be a match itself, but can still pass the
    // search to its children.
    if (!"__container".equals(getName())) {
      currentPartialKeyPath = currentPartialKeyPath.addKey(getName());

      if (keyPath.fullyResolvesTo(getName(), depth)) {
        accumulator.add(currentPartialKeyPath.resolve(this));
      }
    }

    if (keyPath.propagateToChildren(getName(), depth)) {
      // The key path decides how far the depth advances before children are searched.
      int newDepth = depth + keyPath.incrementDepthBy(getName(), depth);
      resolveChildKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
    }
  }

  /**
   * Hook for layers with children; here it does nothing.
   */
  public void resolveChildKeyPath(ContentContext keyPath, int depth, List<ContentContext> accumulator,
      ContentContext currentPartialKeyPath) {
  }

  public Layer getLayerModel() {
    return layerModel;
  }
}
