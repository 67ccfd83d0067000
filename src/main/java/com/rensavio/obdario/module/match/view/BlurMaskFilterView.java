/*
 * Draws one filled circle with a radial gradient inside the view, inset from the edge, with the
 * view rendered on a software layer.
 */
package com.rensavio.obdario.module.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.misadex.AppLog;
import com.misadex.DensityUtils;

public class BlurMaskFilterView extends View {
    public Context context;
    public Paint paint;
    public int inset = 10;

    public BlurMaskFilterView(Context context) {
        super(context);
        initView(context);
    }

    public BlurMaskFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BlurMaskFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        // setAlpha then replaces the alpha with 25 (255*0.1 = 25.5, truncated). The style stays at
        // the default fill, so the stroke width has no effect on drawCircle.
        paint.setColor(Color.parseColor("#1a85f5ff"));
        paint.setStrokeWidth(40);
        paint.setAlpha((int) (255 * 0.1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // centerX and centerY feed only the log lines; drawing uses view-local coordinates.
        float centerX = getX() + getWidth() / 2 + inset;
        float centerY = getY() + getHeight() / 2;
        // Integer half-width is used for both x and y, so the circle assumes a square view; e.g.
        // width 200 and inset 10 give a circle at (100,100) with radius 90, black at the centre
        // fading to the edge colour.
        float center = getWidth() / 2;
        AppLog.debugTag("BlurMaskFilterView", "centerX:" + centerX + ",centerY:" + getY() + ",width:" + getWidth());
        AppLog.debugTag("BlurMaskFilterView", "getX:" + getX() + ",getY:" + centerY + ",center:" + center);
        AppLog.debugTag("BlurMaskFilterView", "width:" + DensityUtils.getScreenWidth(context) + ",height:" + DensityUtils.getScreenHeight(context) + ",center:" + center);

        // A new shader is built on every draw, so it follows size changes.
        RadialGradient radialGradient = new RadialGradient(center, center, center - inset,
                Color.parseColor("#000000"), Color.parseColor("#85f5ff"), Shader.TileMode.CLAMP);

        paint.setShader(radialGradient);
        canvas.drawCircle(center, center, center - inset, paint);
    }

}
