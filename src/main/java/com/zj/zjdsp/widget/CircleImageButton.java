/*
 * Gives an image button a pill-shaped background: a filled rounded rectangle with corner radius
 * equal to half the view height. Color strings are validated with Color.parseColor before they are
 * stored, and a default is used until one is set. The drawable is created during layout and
 * rebuilt only on a changed layout, so a later color change waits for the next such layout.
 */
package com.zj.zjdsp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class CircleImageButton extends AppCompatImageButton {
    /**
     * Returned by the getters while no color has been stored.
     */
    protected String defaultColor = "#80000000";
    ShapeDrawable cornerDrawable;
    protected String cornerColor;
    protected String cornerStrokeColor;

    public CircleImageButton(Context context) {
        super(context);
    }

    public CircleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getCornerColor() {
        if (this.cornerColor != null) return this.cornerColor;
        return defaultColor;
    }

    public String getCornerStrokeColor() {
        if (this.cornerStrokeColor != null) return this.cornerStrokeColor;
        return defaultColor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The drawable is created once and then recreated only when the view's bounds change,
        // since the radius comes from the current height.
        if (cornerDrawable == null || changed) {
            //上左 上右 下右 下左
            float r1 = getHeight() / 2;
            float r2 = getHeight() / 2;
            float[] outerRadius = {r1, r1, r1, r1, r1, r1, r1, r1};
            RectF insetRect = new RectF(0, 0, 0, 0);
            float[] insetRadius = {r2, r2, r2, r2, r2, r2, r2, r2};

            RoundRectShape rc = new RoundRectShape(outerRadius, insetRect, null);
            cornerDrawable = new ShapeDrawable(rc);
            // The background is filled with the color from getCornerStrokeColor.
            cornerDrawable.getPaint().setColor(Color.parseColor(getCornerStrokeColor()));
            cornerDrawable.getPaint().setStyle(Paint.Style.FILL);
            Rect pad = new Rect(0, 0, 0, 0);
            cornerDrawable.setPadding(pad);
            this.setBackgroundDrawable(cornerDrawable);
        }
    }

    public void setCornerColor(String cornerColor) {
        // A string that parseColor rejects, or a null string, throws here, so the field keeps its
        // old value.
        try {
            Color.parseColor(cornerColor);
            this.cornerColor = cornerColor;
        } catch (Exception e) {
        }
    }

    public void setCornerStrokeColor(String cornerStrokeColor) {
        try {
            Color.parseColor(cornerStrokeColor);
            this.cornerStrokeColor = cornerStrokeColor;
        } catch (Exception e) {
        }
    }

}
