/*
 * Layer that owns child layers built from layer models, and draws, bounds, resolves key paths and
 * advances progress through all of them. The constructor creates the children, pairs each matted
 * layer with its matte and links children to parents by id. After that the layers list holds only
 * the layers drawn directly, with the first entry on top. setProgress can replace the incoming
 * progress with a time-remapped one before passing it to every child. drawLayer clips the children
 * to the layer's own rectangle and, when group opacity applies, draws them into one offscreen
 * layer that carries the alpha.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.List;

/**
 * This is for pre composition layers. It contains other layers.
 */
public class CompositionLayer extends BaseLayer {

  /**
   * Children that are drawn, with index 0 topmost; a matte layer is not listed here but is
   * attached to the layer it mattes.
   */
  public final List<BaseLayer> layers = new ArrayList<>();
  /**
   * Scratch rectangles reused on every draw and bounds call instead of allocating new ones.
   */
  public final RectF newClipRect = new RectF();
  public final RectF rect = new RectF();
  public Paint alphaPaint = new Paint();

  @Nullable public ValueAnimation<Float, Float> timeRemapping;

  public CompositionLayer(DrawableHost lottieDrawable, Layer layerModel, List<Layer> layerModels, CachedResource composition) {
    super(lottieDrawable, layerModel);

    FloatValueAnimation timeRemappingAnimatable = layerModel.s();
    if (timeRemappingAnimatable != null) {
      timeRemapping = timeRemappingAnimatable.createAnimatableValue();
      addAnimation(timeRemapping);
      timeRemapping.addListener(this);
    } else {
      timeRemapping = null;
    }

    LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.getLayers().size());

    // Bottom to top
    BaseLayer mattedLayer = null;
    // Models are walked from last to first. When a layer's f() is ADD or INVERT, the next layer
    // created becomes its matte and is not added to layers. Example: models [M, A] where A's f()
    // is ADD: A is added and waits, then M becomes A's matte, so layers holds only A.
    for (int i = layerModels.size() - 1; i >= 0; i--) {
      Layer lm = layerModels.get(i);
      BaseLayer layer = BaseLayer.create(lm, lottieDrawable, composition);
      if (layer == null) {
        continue;
      }
      // Every created layer, mattes included, is registered by b() so that the parent lookup below
      // can find it.
      layerMap.put(layer.getLayerModel().b(), layer);

      if (mattedLayer != null) {
        mattedLayer.setMatteLayer(layer);
        mattedLayer = null;
      } else {
        layers.add(0, layer);

        switch (lm.f()) {
          case ADD:
          case INVERT:
            mattedLayer = layer;
            break;
          default:
            break;
        }
      }
    }

    for (int i = 0; i < layerMap.size(); i++) {
      long key = layerMap.keyAt(i);
      BaseLayer layerView = layerMap.get(key);
      if (layerView == null) {
        continue;
      }

      // A child whose h() matches no registered layer is left without a parent.
      BaseLayer parentLayer = layerMap.get(layerView.getLayerModel().h());
      if (parentLayer != null) {
        layerView.setParentLayer(parentLayer);
      }
    }
  }

  @Override
  public void resolveChildKeyPath(
      ContentContext keyPath,
      int depth,
      List<ContentContext> accumulator,
      ContentContext currentPartialKeyPath) {
    for (int i = 0; i < layers.size(); i++) {
      layers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
  }

  @Override public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    super.setProgress(progress);
    if (timeRemapping != null) {
      // The remapped value times the frame rate gives a frame, which is turned into progress by
      // subtracting the start frame and dividing by the duration plus 0.01. Example: value 2, rate
      // 30, start 0, duration 120 gives (60 − 0) / 120.01 ≈ 0.49996.
      float durationFrames = lottieDrawable.getComposition().getDurationFrames() + 0.01f;
      float startTimeS = layerModel.a().getStartFrame();
      progress = ((timeRemapping.getValue() * layerModel.a().getFrameRate()) - startTimeS) /
          durationFrames;
    }
    // Applied with or without remapping; a zero t() is skipped so there is no division by zero.
    if (layerModel.t() != 0f) {
      progress /= layerModel.t();
    }

    // The p() offset is taken off only when progress was not remapped.
    if (timeRemapping == null) {
      progress -= layerModel.p();
    }

    // Reverse iteration because the last layers are drawn below the previous ones.
    for (int i = layers.size() - 1; i >= 0 ; i--) {
      layers.get(i).setProgress(progress);
    }
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    for (int i = layers.size() - 1; i >= 0; i--) {
      // Reset for each child so that a child which sets no bounds adds nothing to the union.
      rect.set(0, 0, 0, 0);
      BaseLayer layer = layers.get(i);
      layer.getBounds(rect, boundsMatrix, true);
      outBounds.union(rect);
    }
  }

  @Override
  public <T> void addValueCallback(
      T property, @Nullable ValueCallback3<T> callback) {
    super.addValueCallback(property, callback);
    // A null callback removes time remapping, so setProgress goes back to subtracting p();
    // otherwise a constant keyframe animation driven by the callback takes its place.
    if (property == LottieProperty.TIME_REMAP) {
      if (callback == null) {
        timeRemapping = null;
      } else {
        timeRemapping = new ConstantKeyframeAnimation<>(callback);
        addAnimation(timeRemapping);
      }
    }
  }

  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    Trace.beginSection("CompositionLayer#draw");

    newClipRect.set(0, 0, layerModel.j(), layerModel.i());
    parentMatrix.mapRect(newClipRect);

    // An offscreen layer is used only when group opacity is enabled, there is more than one child
    // and the alpha is below 255. With a single child, passing the alpha down gives the same
    // result.
    boolean isDrawingWithOffscreenLayer = lottieDrawable.isApplyingOpacityToLayersEnabled() && layers.size() > 1 && parentAlpha != 255;
    if (isDrawingWithOffscreenLayer) {
      alphaPaint.setAlpha(parentAlpha);
      GraphicsUtils.saveLayer(canvas, newClipRect, alphaPaint);
    } else {
      canvas.save();
    }

    // The offscreen layer already carries the alpha.
    if (isDrawingWithOffscreenLayer) {
      parentAlpha = 255;
    }

    // Reverse iteration because the last layers are the lowest in z order.
    for (int i = layers.size() - 1; i >= 0 ; i--) {
      boolean nonEmptyClip = true;
      // When the clip rectangle is empty, no clip is applied and every child is drawn; otherwise a
      // child is skipped when clipRect reports an empty clip.
      if (!newClipRect.isEmpty()) {
        nonEmptyClip = canvas.clipRect(newClipRect);
      }
      if (nonEmptyClip) {
        BaseLayer layer = layers.get(i);
        layer.draw(canvas, parentMatrix, parentAlpha);
      }
    }
    // Balances either save or saveLayer, which undoes the clips and composites the offscreen
    // layer.
    canvas.restore();

    Trace.endSection("CompositionLayer#draw");
  }
}
