/*
 * Builds enter and exit ScaleAnimations for popups from directions. setFromDirection picks the
 * axes that start at zero and the pivot for entering, and setToDirection sets the point that exit
 * animations shrink toward, stored in the translate fields. onAnimationEnd puts the defaults back,
 * and the preset subclasses override it to reset and then apply their own directions.
 * createAnimation reads the current fields through getValues.
 */
package com.misadex;

import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import razerdp.util.animation.Direction;

public class ScaleConfig extends AnimationConfig<ScaleConfig> {

  /**
   * scaleFrom
   */
  public float scaleFromX = 0f;
  public float scaleFromY = 0f;
  /**
   * scaleTo
   */
  public float scaleToX = 1f;
  public float scaleToY = 1f;

  /**
   * 是否设置了direction
   */
  public boolean fromDirectionSet = false;
  public boolean toDirectionSet = false;

  // 其余方向的预设实例，构造后未保留引用
  static {
    // Each preset's own onAnimationEnd already runs inside the ScaleConfig constructor, so its
    // directions are applied as soon as it is built.
    new ScaleConfig(true, true) {
      @Override
      public void onAnimationEnd() {
        super.onAnimationEnd();
        setFromDirection(Direction.LEFT);
        setToDirection(Direction.RIGHT);
      }
    };

    new ScaleConfig(true, true) {
      @Override
      public void onAnimationEnd() {
        super.onAnimationEnd();
        setFromDirection(Direction.RIGHT);
        setToDirection(Direction.LEFT);
      }
    };
    new ScaleConfig(true, true) {
      @Override
      public void onAnimationEnd() {
        super.onAnimationEnd();
        setFromDirection(Direction.TOP);
        setToDirection(Direction.BOTTOM);
      }
    };
    new ScaleConfig(true, true) {
      @Override
      public void onAnimationEnd() {
        super.onAnimationEnd();
        setFromDirection(Direction.BOTTOM);
        setToDirection(Direction.TOP);
      }
    };
  }
  /**
   * Keeps CENTER for both from and to, and applies it again after every reset.
   */
  public static final ScaleConfig CENTER = new ScaleConfig(true, true) {
    @Override
    public void onAnimationEnd() {
      super.onAnimationEnd();
      setFromDirection(Direction.CENTER);
      setToDirection(Direction.CENTER);
    }
  };

  public ScaleConfig(boolean isEnterAnimation, boolean isExitAnimation) {
    super(isEnterAnimation, isExitAnimation);
    // onAnimationEnd can be overridden, so a subclass's version runs here during construction;
    // ScaleConfig's field initializers have already run by then, so they do not undo what it sets.
    onAnimationEnd();
  }



  @Override
  public Animation createAnimation(boolean isEnter) {
    float[] vs = getValues(isEnter);
    // Both pivot types are RELATIVE_TO_SELF, so the pivot values are fractions of the view's size,
    // where 0.5 is its center.
    ScaleAnimation animation = new ScaleAnimation(vs[0],
            vs[1], vs[2], vs[3],
            Animation.RELATIVE_TO_SELF,
            vs[4],
            Animation.RELATIVE_TO_SELF,
            vs[5]
    );
    applyConfig(animation);
    return animation;
  }


  @Override
  public void onAnimationEnd() {
    // The default is a grow from zero to full size, with no direction recorded.
    scaleFromX = 0;
    scaleFromY = 0;

    scaleToX = 1;
    scaleToY = 1;

    fromDirectionSet = false;
    toDirectionSet = false;

    setPivot(0.5f, 0.5f);
    setTranslation(0.5f, 0.5f);

  }

  /**
   * 设置from方向，注意不能和{@link ScaleConfig#setToDirection(Direction...)}重叠
   *
   */
  public ScaleConfig setFromDirection(Direction... directions) {
    if (directions == null) {
      return this;
    }
    // While fromDirectionSet is false, both from scales go to 1 first and only the axes a given
    // direction touches drop to 0; LEFT gives scaleFrom (0, 1) with pivotX 0, so the view grows
    // sideways out of its left edge.
    if (!fromDirectionSet) {
      scaleFromX = 1;
      scaleFromY = 1;
    }
    // The directions are OR-ed into one flag, so several can be passed at once; when several
    // checks on the same axis match, the later check's pivot wins.
    int direction = 0;
    for (Direction d : directions) {
      direction |= flagOf(d);
    }
    if (Direction.isDirectionFlag(Direction.LEFT, direction)) {
      super.pivotX = 0f;
      scaleFromX = fromDirectionSet ? scaleFromX : 0f;
    }
    if (Direction.isDirectionFlag(Direction.RIGHT, direction)) {
      super.pivotX = 1f;
      scaleFromX = fromDirectionSet ? scaleFromX : 0f;
    }
    if (Direction.isDirectionFlag(Direction.CENTER_HORIZONTAL, direction)) {
      super.pivotX = 0.5f;
      scaleFromX = fromDirectionSet ? scaleFromX : 0f;
    }
    if (Direction.isDirectionFlag(Direction.TOP, direction)) {
      pivotY = 0f;
      scaleFromY = fromDirectionSet ? scaleFromY : 0f;
    }
    if (Direction.isDirectionFlag(Direction.BOTTOM, direction)) {
      pivotY = 1f;
      scaleFromY = fromDirectionSet ? scaleFromY : 0f;
    }
    if (Direction.isDirectionFlag(Direction.CENTER_VERTICAL, direction)) {
      pivotY = 0.5f;
      scaleFromY = fromDirectionSet ? scaleFromY : 0f;
    }
    return this;
  }


  /**
   * 设置to方向，注意不能和{@link ScaleConfig#setFromDirection(Direction...)}重叠
   *
   */
  public ScaleConfig setToDirection(Direction... directions) {
    if (directions == null) {
      return this;
    }
    // The to scales stay 1 here; only translateX and translateY move, and getValues uses them as
    // the exit pivot.
    if (!toDirectionSet) {
      scaleToX = 1;
      scaleToY = 1;
    }
    int direction = 0;
    for (Direction d : directions) {
      direction |= flagOf(d);
    }
    if (Direction.isDirectionFlag(Direction.LEFT, direction)) {
      translateX = 0;
    }
    if (Direction.isDirectionFlag(Direction.RIGHT, direction)) {
      translateX = 1f;
    }
    if (Direction.isDirectionFlag(Direction.CENTER_HORIZONTAL, direction)) {
      translateX = 0.5f;
    }
    if (Direction.isDirectionFlag(Direction.TOP, direction)) {
      translateY = 0f;
    }
    if (Direction.isDirectionFlag(Direction.BOTTOM, direction)) {
      translateY = 1f;
    }
    if (Direction.isDirectionFlag(Direction.CENTER_VERTICAL, direction)) {
      translateY = 0.5f;
    }
    return this;
  }

  /**
   * Returns {fromX, toX, fromY, toY, pivotX, pivotY} for ScaleAnimation. For exit, the "to"
   * values come first and the translate values act as the pivot; enter uses the reverse.
   */
  public float[] getValues(boolean enter) {
    // In the LEFT-to-RIGHT preset, enter scales X from 0 to 1 about pivot 0, and exit scales X
    // from 1 to 0 about pivot 1, shrinking into the right edge, while Y stays at 1 both ways.
    return new float[]{
            enter ? scaleFromX : scaleToX,
            enter ? scaleToX : scaleFromX,
            enter ? scaleFromY : scaleToY,
            enter ? scaleToY : scaleFromY,
            enter ? pivotX : translateX,
            enter ? pivotY : translateY
    };
  }

  @Override
  public String toString() {
    return "ScaleConfig{" +
            "scaleFromX=" + scaleFromX +
            ", scaleFromY=" + scaleFromY +
            ", scaleToX=" + scaleToX +
            ", scaleToY=" + scaleToY +
            '}';
  }

  /** The direction's gravity bits (the library keeps its own flag package-private). */
  static int flagOf(Direction d) {
    // A null element throws NullPointerException here; any constant not listed maps to NO_GRAVITY,
    // which matches no direction.
    switch (d) {
      case LEFT: return Gravity.LEFT;
      case TOP: return Gravity.TOP;
      case RIGHT: return Gravity.RIGHT;
      case BOTTOM: return Gravity.BOTTOM;
      case CENTER: return Gravity.CENTER;
      case CENTER_HORIZONTAL: return Gravity.CENTER_HORIZONTAL;
      case CENTER_VERTICAL: return Gravity.CENTER_VERTICAL;
      default: return Gravity.NO_GRAVITY;
    }
  }
}
