/*
 * ImageView that erases a full-width horizontal band from its own image, so whatever lies behind
 * the view shows through that band. The band's top starts at ContentFragment.pkTopOffsetDp and its
 * height at half the screen height minus 30dp; setOutTop and setOutHeight change them, and the
 * band is kept as a cached Path. The path is rebuilt when the size or either bound changes, and it
 * stays null until the first onSizeChanged, so nothing is erased before layout.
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

public class PKBgNewView extends ImageView {
    public Paint layerPaint;//画笔用来画layer
    public Paint maskPaint;//画笔用来画mask
    public int outTop;
    public int outHeight;
    public int viewWidth;
    public int viewHeight;
    public Path bandPath;
    public Context context;

    public PKBgNewView(Context context) {
        this(context,null);
    }

    public PKBgNewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKBgNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // DST_OUT clears the destination wherever the mask is drawn, so the white fill removes
        // image pixels instead of painting white.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        outTop= DeviceUtils2.dpToPx(context, ContentFragment.pkTopOffsetDp);
        // For example, a 1920 px screen at density 3 makes 30dp equal 90 px, giving (1920 - 90) /
        // 2 = 915 px.
        outHeight=(ApplicationBase.screenHeight-DeviceUtils2.dpToPx(context,30))/2;

        updatePath();
    }


    // Rebuilds the band that is cut out of the image; needs a measured size.
    public final void updatePath() {
        // At construction the size is still 0, so this returns and bandPath stays null until
        // onSizeChanged supplies the measured size.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        bandPath = new Path();
        bandPath.moveTo(0, outTop);
        bandPath.lineTo(viewWidth, outTop);
        bandPath.lineTo(viewWidth, outTop+outHeight);
        bandPath.lineTo(0, outTop+outHeight);
        bandPath.close();
    }

    public int getOutHeight() {
        return outHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing into an offscreen layer limits the DST_OUT erase to this view's image; restore
        // then composites the holed layer onto the canvas.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, 31);

        super.onDraw(canvas);

        if (bandPath != null) {
            canvas.drawPath(bandPath, maskPaint);
        }

        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updatePath();
    }

    public void setOutHeight(int outHeight) {
        this.outHeight = outHeight;
        updatePath();
        postInvalidate();
    }

    public void setOutTop(int outTop) {
        this.outTop = outTop;
        updatePath();
        postInvalidate();
    }
}
