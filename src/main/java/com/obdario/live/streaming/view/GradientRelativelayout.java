/*
 * A RelativeLayout that fades its content out toward the top edge. dispatchDraw draws the children
 * into an offscreen layer, then draws a band from y=0 to MessageTypeConstants.gradientHeight with
 * a DST_OUT paint whose alpha follows a vertical gradient, then composites the layer. At y=0 the
 * content is fully erased, and at the band's lower edge it is untouched. A new shader and path are
 * allocated on every draw.
 */
package com.obdario.live.streaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.misadex.MessageTypeConstants;

public class GradientRelativelayout extends RelativeLayout {
    public Paint fillPaint;
    public Paint clearPaint;

    public GradientRelativelayout(Context context) {
        this(context, null);
    }

    public GradientRelativelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
// DST_OUT scales the existing pixels' alpha by one minus the paint's alpha, so opaque parts of the
// gradient erase content instead of painting white.
fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearPaint = new Paint();
        // The layer paint has no transfer mode, so the finished layer is composited normally.
        clearPaint.setXfermode(null); // 不设置 xfermode，即普通填充
    }


    public final void drawFadeGradient(Canvas canvas) {
        if (canvas == null) return;
        // The band height is read on each draw.
        int bottom = MessageTypeConstants.gradientHeight;

        // 绘制线性渐变
        int startMaskColor = Color.alpha(0);
        int endMaskColor = Color.WHITE;
        // The gradient runs from transparent at y=bottom to opaque white at y=0. CLAMP only
        // matters outside that span, and the path never reaches there.
        LinearGradient lg = new LinearGradient(0, bottom, 0, 0, startMaskColor, endMaskColor,
                Shader.TileMode.CLAMP);
        fillPaint.setShader(lg);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(canvas.getWidth(), 0);
        path.lineTo(canvas.getWidth(), bottom);
        path.lineTo(0, bottom);
        path.close();
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) return;

        // 开始离屏绘制
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), clearPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawFadeGradient(canvas);
        // restore composites the faded layer onto the real canvas.
        canvas.restore();
    }


}
