/*
 * Immutable model of a shape, holding a name, an animatable position, a size animation, and hidden
 * and reversed flags. create turns it into an EllipseContent for the given host and layer.
 */
package com.misadex;

import android.graphics.PointF;

public class RectangleShape implements AdViewFactory2 {
  public final String name;
  public final AnimatableValue<PointF, PointF> position;
  public final PathKeyframeAnimation size;
  public final boolean hidden;
  public final boolean reversed;

  public RectangleShape(String name, AnimatableValue<PointF, PointF> position,
      PathKeyframeAnimation size, boolean hidden, boolean reversed) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.hidden = hidden;
    this.reversed = reversed;
  }

  /**
   * Each call builds a new content object that receives this model, so one model can back many
   * contents.
   */
  @Override
  public TreeNode create(DrawableHost drawableHost, BaseLayer layer) {
    return new EllipseContent(drawableHost, layer, this);
  }

  public String getName() {
    return name;
  }

  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  public PathKeyframeAnimation getSize() {
    return size;
  }

  public boolean isReversed() {
    return reversed;
  }

  public boolean isHidden() {
    return hidden;
  }
}
