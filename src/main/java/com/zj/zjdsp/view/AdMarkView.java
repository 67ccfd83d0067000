/*
 * Small ad-mark badge inflated from zj_dsp_ad_mark, whose background is a rounded ShapeDrawable
 * built during layout. The fill color comes from getCornerStrokeColor, so an owner such as
 * AdInfoView sets cornerStrokeColor before the first layout to replace the default.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zj.zjdsp.R;

/**
 * zj_dsp_ad_mark
 */
public class AdMarkView extends LinearLayout {
    public AdMarkView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the badge content; the others leave the view empty.
     */
    public AdMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.zj_dsp_ad_mark, this, true);
    }

    public AdMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdMarkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    protected String cornerColor;
    protected String cornerStrokeColor;
    protected String defaultColor = "#90CCCCCC";

    /**
     * Returns the override when it is set, otherwise defaultColor. The string must be a form that
     * Color.parseColor accepts, or layout throws IllegalArgumentException.
     */
    public String getCornerStrokeColor() {
        if (cornerStrokeColor != null) {
            return cornerStrokeColor;
        }
        return defaultColor;
    }

    ShapeDrawable cornerDrawable;

    /**
     * Rebuilds the background only on the first layout or when the bounds have changed, so a color
     * change made later appears only after the next size or position change.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (cornerDrawable == null || changed) {
            float[] outRadius = new float[]{4, 4, 4, 4, 4, 4, 4, 4};//左上，右上，右下，左下四个圆角
            // With null inner radii, this inset cuts a square-cornered hole across the full width,
            // from the top edge down to 20 px above the bottom. The fill therefore shows only as a
            // bottom band with 4 px rounded corners.
            RectF inset = new RectF(0f, 0f, 0f, 20);
            float[] inRadius = null;
            RoundRectShape roundRectShape = new RoundRectShape(outRadius, inset, inRadius);
            cornerDrawable = new ShapeDrawable(roundRectShape);
            cornerDrawable.getPaint().setColor(Color.parseColor(getCornerStrokeColor())); //填充颜色
            cornerDrawable.getPaint().setStyle(Paint.Style.FILL); //实心

            // Zero padding keeps the background from adding padding around the view's content.
            Rect padding = new Rect(0, 0, 0, 0);
            cornerDrawable.setPadding(padding);
            this.setBackgroundDrawable(cornerDrawable);
        }
    }
}
