/*
 * Stroke layer built from a ShapeStroke model, with animated opacity and an optional animated
 * color filter. The constructor passes values read from the stroke to BaseLayer and registers the
 * opacity animation with this object and with the layer. addValueCallback swaps the animation
 * sources at runtime, and draw applies their current values to the paint before delegating to
 * BaseLayer.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeStroke;

public class ShapeStrokeContent extends BaseLayer {
   public final String name;
   public final boolean hidden;
   public final AnimatableLayer layer;
   public final ValueAnimation<Integer, Integer> opacityAnimation;
   @Nullable
   public ValueAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

   public ShapeStrokeContent(DrawableHost drawableHost, AnimatableLayer layer, ShapeStroke stroke) {
      super(drawableHost, layer, stroke.b().toPaintCap(), stroke.e().toPaintJoin(), stroke.g(), stroke.i(), stroke.j(), stroke.f(), stroke.d());
      this.layer = layer;
      this.name = stroke.h();
      this.hidden = stroke.k();
      this.opacityAnimation = stroke.c().a();
      // Registering this object as a listener lets opacity updates reach it.
      opacityAnimation.addUpdateListener(this);
      layer.addAnimation(this.opacityAnimation);
   }

   @Override
   public <T> void addValueCallback(T property, @Nullable ValueCallback3<T> callback) {
      super.addValueCallback(property, callback);
      // Properties are compared by identity, so only the shared OPACITY and COLOR_FILTER objects
      // reach these branches.
      if (property == Properties.OPACITY) {
         opacityAnimation.setValueCallback((ValueCallback3)callback);
      } else if (property == Properties.COLOR_FILTER) {
         // A null callback removes any color filter animation, and draw then stops setting a
         // filter.
         if (callback == null) {
            this.colorFilterAnimation = null;
         } else {
            this.colorFilterAnimation = new ValueCallbackAnimation((ValueCallback3)callback);
            colorFilterAnimation.addUpdateListener(this);
            layer.addAnimation(opacityAnimation);
         }
      }
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
      // Hidden strokes draw nothing.
      if (this.hidden) {
      } else {
         paint.setColor(((IntegerValueAnimation) this.opacityAnimation).getIntValue());
         if (this.colorFilterAnimation != null) {
            paint.setColorFilter(this.colorFilterAnimation.getValue());
         }

         super.draw(canvas, parentMatrix, parentAlpha);
      }
   }
}
