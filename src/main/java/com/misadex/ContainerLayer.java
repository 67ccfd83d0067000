/*
 * Lottie layer that draws its model's shapes through a single content group named "__container".
 * The constructor builds that group, and bounds, drawing and key-path lookup are all handed to it.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.airbnb.lottie.model.layer.Layer;

import java.util.Collections;
import java.util.List;

public class ContainerLayer extends BaseLayer {
  public final ContentGroup contentGroup;

  public ContainerLayer(DrawableHost lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);
    LayerModel containerShapeGroup =
        new LayerModel("__container", layerModel.getShapes(), false);
    contentGroup = new ContentGroup(lottieDrawable, this, containerShapeGroup);
    // The group is given empty content lists for both arguments.
    contentGroup.setContents(Collections.emptyList(), Collections.emptyList());
  }

  @Override
  public void resolveChildKeyPath(
      ContentContext keyPath, int depth, List<ContentContext> accumulator,
      ContentContext currentPartialKeyPath) {
    contentGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentTransform, boolean applyParents) {
    super.getBounds(outBounds, parentTransform, applyParents);
    // The group adds its bounds after the base pass, using the layer's boundsMatrix rather than
    // the incoming parent transform.
    contentGroup.getBounds(outBounds, boundsMatrix, applyParents);
  }

  @Override
  public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // All drawing is done by the group with the given matrix and alpha.
    contentGroup.draw(canvas, parentMatrix, parentAlpha);
  }
}
