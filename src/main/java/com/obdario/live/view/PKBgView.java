/*
 * ImageView that erases a full-width horizontal band from its own image on every draw, letting
 * what lies behind show through. drawCutout recomputes the band on each draw from
 * ContentFragment.pkTopOffsetDp and half the screen height minus 30dp, using the current width.
 * Changes to those values therefore appear on the next draw.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.obdario.control.init.ApplicationBase;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.misadex.DeviceUtils2;

public class PKBgView extends ImageView {
    public Paint layerPaint;//画笔用来画layer
    public Paint maskPaint;//画笔用来画mask
    public Context context;

    public PKBgView(Context context) {
        this(context,null);
    }

    public PKBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initPaints();
    }

    public final void initPaints() {
        layerPaint = new Paint();
        layerPaint.setXfermode(null);

        maskPaint = new Paint();
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT makes the filled band transparent in the layer instead of painting it white.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public final void drawCutout(Canvas canvas) {
        int outTop=DeviceUtils2.dpToPx(context,ContentFragment.pkTopOffsetDp);
        // With a 1920 px screen where 30dp is 90 px, the band is (1920 - 90) / 2 = 915 px tall.
        int outHeight=(ApplicationBase.screenHeight-DeviceUtils2.dpToPx(context,30))/2;

        Path outPath = new Path();
        outPath.moveTo(0, outTop);
        outPath.lineTo(getWidth(), outTop);
        outPath.lineTo(getWidth(), outTop+outHeight);
        outPath.lineTo(0, outTop+outHeight);
        outPath.close();

        canvas.drawPath(outPath, maskPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The offscreen layer limits the erase to the image itself, and restore then composites
        // the result.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, 31);


        super.onDraw(canvas);

        drawCutout(canvas);

        canvas.restore();
    }
}
