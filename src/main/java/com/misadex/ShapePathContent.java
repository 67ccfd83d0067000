/*
 * Supplies a shape layer's path from its animated shape value and caches it until something
 * changes. The constructor registers the shape animation with the layer and listens to it, and
 * linkNodes adds the simultaneous trim paths from earlier contents and listens to them as well.
 * Any change reaches invalidate, which clears the cache flag and asks the host drawable to redraw,
 * so the next getPath call rebuilds the path.
 */
package com.misadex;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class ShapePathContent implements PathContent, ValueAnimation.AnimationListener {
  public final String name;
  public final boolean hidden;
  public final DrawableHost drawable;
  public final ValueAnimation<?, Path> shapeAnimation;
  public final Path path = new Path();

  public TrimPathContentList trimPaths = new TrimPathContentList();

  public boolean pathValid;

  public ShapePathContent(
          DrawableHost drawable,
          BaseLayer baseLayer,
          ShapePathData data
  ) {
    this.name = data.getName();
    this.hidden = data.isHidden();
    this.drawable = drawable;
    shapeAnimation = data.getShape().createAnimation();

    baseLayer.addAnimation(shapeAnimation);
    shapeAnimation.addListener(this);
  }

  public final void invalidate() {
    pathValid = false;
    drawable.invalidateSelf();
  }

  @Override
  public void onValueChanged() {
    invalidate();
  }

  @Override
  public Path getPath() {
    if (pathValid) {
      return path;
    }

    path.reset();

    // A hidden shape still caches its empty path, so repeated calls skip the rebuild.
    if (hidden) {
      pathValid = true;
      return path;
    }

    // Copies the animated value into the reused path, so the trims below change only this copy.
    path.set(shapeAnimation.getValue());
    path.setFillType(Path.FillType.EVEN_ODD);
    trimPaths.apply(path);
    pathValid = true;
    return path;
  }

  // Collects the simultaneous trim paths among the preceding contents.
  @Override
  public void linkNodes(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      TreeNode node = contentsBefore.get(i);

      if (node instanceof TrimPathContent) {
        TrimPathContent trimPathContent = (TrimPathContent) node;

        if (trimPathContent.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
          trimPaths.addTrimPath(trimPathContent);
          trimPathContent.addListener(this);
        }
      }
    }
  }

  @Override
  public String getName() {
    return name;
  }
}
