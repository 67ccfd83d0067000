/*
 * Draws a subclass-supplied shape in the color a ColorStateList gives for the current state,
 * scaled by the drawable's alpha. setState resolves the color and invalidates only when it
 * changes; draw loads it into one shared anti-aliased Paint for drawShape.
 */
package com.misadex;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public abstract class ColorStateListDrawable extends Drawable {

  public final Paint paint;

  public  int alpha = 255;

  public ColorStateList colorStateList;

  public int currentColor;

  /**
   * Scales a 0–255 color alpha by the drawable alpha. Adding alpha >> 7 turns 255 into 256, so
   * full alpha passes unchanged: 200 * 256 >> 8 = 200. An alpha of 128 gives scale 129, and 255 *
   * 129 >> 8 = 128.
   */
  public int modulateAlpha(int colorAlpha) {
    int scale = alpha + (alpha >> 7);
    return colorAlpha * scale >> 8;
  }

  public ColorStateListDrawable(@NonNull ColorStateList colorStateList) {
    setColorStateList(colorStateList);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  public void setColorStateList(@NonNull ColorStateList colorStateList) {
    this.colorStateList = colorStateList;
    this.currentColor = colorStateList.getDefaultColor();
  }

  @Override
  public boolean setState(int[] state) {
    boolean superResult = super.setState(state);
    // updateColor is evaluated first so it always runs, even when super already reports a change.
    return updateColor(state) || superResult;
  }

  public final boolean updateColor(int[] state) {
    int color = colorStateList.getColorForState(state, currentColor);
    if (color != currentColor) {
      currentColor = color;
      invalidateSelf();
      return true;
    }
    return false;
  }

  @Override
  public boolean isStateful() {
    return colorStateList.isStateful() || super.isStateful();
  }

  public abstract void drawShape(Canvas canvas, Paint paint);

  @Override
  public void draw(@NonNull Canvas canvas) {
    paint.setColor(currentColor);
    int paintAlpha = modulateAlpha(Color.alpha(currentColor));
    paint.setAlpha(paintAlpha);
    drawShape(canvas, paint);
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
    invalidateSelf();
  }

  @Override
  public int getAlpha() {
    return alpha;
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
