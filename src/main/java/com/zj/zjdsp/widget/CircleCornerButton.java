/*
 * Paints the button's own background as a filled rounded rectangle whose corner radius is half the
 * view height, which gives round ends. Colors are held as strings. The setters store a string only
 * after Color.parseColor accepts it, and the getters fall back to a default when nothing was
 * stored. The drawable is built during layout, so a color set after the first layout appears only
 * when a later layout reports a change.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class CircleCornerButton extends AppCompatButton {
    /**
     * Fallback that both getters return while the matching field is still null.
     */
    protected String defaultColor = "#90CCCCCC";
    /**
     * Built lazily in onLayout and kept, so layouts that report no change reuse it.
     */
    ShapeDrawable cornerDrawable;
    protected String cornerColor;
    protected String cornerStrokeColor;

    public CircleCornerButton(@NonNull Context context) {
        super(context);
    }

    public CircleCornerButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleCornerButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

        // Rebuild on the first layout, when the drawable is still null, or when the bounds
        // changed, because the radius depends on the height.
        if (cornerDrawable == null || changed) {
            //上左 上右 下右 下左
            float r1 = getHeight() / 2;
            float r2 = getHeight() / 2;
            float[] outerRadius = {r1, r1, r1, r1, r1, r1, r1, r1};
            RectF insetRect = new RectF(0, 0, 0, 0);
            float[] insetRadius = {r2, r2, r2, r2, r2, r2, r2, r2};

            RoundRectShape rc = new RoundRectShape(outerRadius, insetRect, null);
            cornerDrawable = new ShapeDrawable(rc);
            // The fill color is read through getCornerStrokeColor, so the value passed to
            // setCornerStrokeColor decides the background color.
            cornerDrawable.getPaint().setColor(Color.parseColor(getCornerStrokeColor()));
            cornerDrawable.getPaint().setStyle(Paint.Style.FILL);
            // A zero padding rect, so setting this background leaves the button with zero padding.
            Rect pad = new Rect(0, 0, 0, 0);
            cornerDrawable.setPadding(pad);
            this.setBackgroundDrawable(cornerDrawable);
        }
    }

    public void setCornerColor(String cornerColor) {
        // Parsing only validates the string. If it throws, for an unknown color or a null string,
        // the previous value is kept and nothing is reported.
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
