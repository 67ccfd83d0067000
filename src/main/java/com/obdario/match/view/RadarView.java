/*
 * Draws a rotating radar sweep while state is 0, and nothing otherwise. initResources reads the
 * circle colours and radii, the matched colours, a stroke paint and the sweep bitmap from
 * resources. onDraw uses only the bitmap, turning it one degree per frame about the view's centre
 * by invalidating itself.
 */
package com.obdario.match.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.makx.liv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RadarView extends View {

    public Paint paint;
    /**
     * Keyed by colour in array order, so a colour listed twice keeps a single entry with the later
     * radius.
     */
    public LinkedHashMap<Integer, Integer> circleColorRadius;
    public List<Integer> matchedColors;
    public int state = 0;
    public Bitmap scanBitmap;
    public Matrix matrix = new Matrix();
    public int rotation = 0;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public final void initResources() {
        circleColorRadius = new LinkedHashMap<>();
        Resources resources = getResources();
        TypedArray colors = resources.obtainTypedArray(R.array.radar_circle_color_array);
        TypedArray radius = resources.obtainTypedArray(R.array.radar_circle_radius_array);
        for (int i = 0; i < colors.length(); i++) {
            circleColorRadius.put(colors.getColor(i, Color.WHITE), radius.getDimensionPixelSize(i, 0));
        }
        colors.recycle();
        radius.recycle();

        matchedColors = new ArrayList<>();
        TypedArray matchedColors = resources.obtainTypedArray(R.array.matched_circle_color_array);
        for (int i = 0; i < matchedColors.length(); i++) {
            this.matchedColors.add(matchedColors.getColor(i, Color.WHITE));
        }
        matchedColors.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.radar_circle_stroke_width));

        // The drawable must be a BitmapDrawable, or the cast fails.
        scanBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.ms_sp_scan)).getBitmap();
    }

    /**
     * Any value other than 0 stops the sweep at the next draw.
     */
    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // state 0: keep rotating the scan sweep around the view's center
        if (state == 0) {
            // Rotates about the bitmap's top-right corner. For example, a 400x400 view with a
            // 200px wide bitmap translates by (0, 200), which places that corner at (200, 200).
            matrix.setRotate(rotation++ % 360, scanBitmap.getWidth(), 0);
            // Moves the pivot to the view's center, whatever the bitmap width.
            matrix.postTranslate(getWidth() / 2 - scanBitmap.getWidth(), getHeight() / 2);
            canvas.drawBitmap(scanBitmap, matrix, null);
            // Redrawing from inside onDraw keeps the loop going for as long as state stays 0.
            invalidate();
        }
    }
}
