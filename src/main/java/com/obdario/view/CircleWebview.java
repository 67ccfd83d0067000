/*
 * Clips a web view to rounded corners in three steps: it draws the view into an offscreen bitmap,
 * punches the four corners out of that bitmap and then copies the bitmap onto the real canvas.
 * onMeasure stores the size that draw and the corner methods read. draw refreshes the scroll
 * offset before the corner methods run, so each corner path is placed around the part of the
 * content that is currently scrolled into view.
 */
package com.obdario.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.obdario.web.x5.X5WebView;

public class CircleWebview extends X5WebView {

    /**
     * Corner radius in pixels, used directly as path coordinates; a change through setRadius shows
     * on the next draw.
     */
    public float radius = 12f;
    public Paint clearPaint;
    public Paint bitmapPaint;
    public int measuredWidth;
    public int measuredHeight;
    public int scrollX;
    public int scrollY;

    public CircleWebview(Context context) {
        super(context);

        initPaints(context);
    }

    public CircleWebview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initPaints(context);
    }

    @Override
    public void onMeasure(int x, int y) {
        super.onMeasure(x, y);
        // Cached because draw needs the size on every frame; both stay 0 until the view has been
        // measured.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setRadius(float r) {
        this.radius = r;
    }

    public final void initPaints(Context context) {

        // 设置清除画笔
        clearPaint = new Paint();
        clearPaint.setColor(0xFFFFFFFF);
        clearPaint.setAntiAlias(true);
        // DST_OUT erases the destination wherever the source is opaque, so this fully opaque color
        // removes the pixels under each corner path; anti-aliasing softens the curved edge.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // A null xfermode means normal source-over drawing when the finished bitmap is copied.
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        scrollX = getScrollX();
        scrollY = getScrollY();

        // The bitmap reaches from the origin to the scrolled bottom-right, so content drawn at the
        // scroll offset fits. It takes 4 bytes per pixel and a new one is created every frame,
        // about 8.3 MB for 1080x1920 with no scroll. createBitmap rejects a width or height of
        // zero, so the view must have a non-zero measured size first.
        Bitmap bitmap = Bitmap.createBitmap(scrollX + measuredWidth, scrollY + measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas temp = new Canvas(bitmap);
        super.draw(temp);
        drawTopLeftCorner(temp);
        drawTopRightCorner(temp);
        drawBottomLeftCorner(temp);
        drawBottomRightCorner(temp);
        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
        // Freed right after copying, since the next draw makes its own bitmap.
        bitmap.recycle();
    }

    public final void drawBottomLeftCorner(Canvas canvas) {
        Path m_path = new Path();
        // Traces the region between the corner point and the quarter circle: down to the corner,
        // right by radius, then the arc from 90 to 180 degrees, which starts at the bottom point
        // and ends where the path began.
        m_path.moveTo(scrollX, scrollY + measuredHeight - radius);
        m_path.lineTo(scrollX, scrollY + measuredHeight);
        m_path.lineTo(scrollX + radius, scrollY + measuredHeight);
        m_path.arcTo(
                new RectF(
                        scrollX,
                        scrollY + measuredHeight - radius * 2,
                        scrollX + radius * 2,
                        scrollY + measuredHeight
                ), 90f, 90f
        );
        m_path.close();

        canvas.drawPath(m_path, clearPaint);
    }

    public final void drawTopLeftCorner(Canvas canvas) {
        Path m_path = new Path();
        m_path.moveTo(scrollX, radius);
        m_path.lineTo(scrollX, scrollY);
        m_path.lineTo(radius, scrollY);
        m_path.arcTo(
                new RectF(
                        scrollX,
                        scrollY,
                        scrollX + radius * 2,
                        scrollY + radius * 2
                ), -90f, -90f
        );
        m_path.close();

        canvas.drawPath(m_path, clearPaint);
    }

    public final void drawBottomRightCorner(Canvas canvas) {
        Path m_path = new Path();
        m_path.moveTo(
                scrollX + measuredWidth - radius,
                scrollY + measuredHeight);
        m_path.lineTo(
                scrollX + measuredWidth,
                scrollY + measuredHeight);
        m_path.lineTo(
                scrollX + measuredWidth,
                scrollY + measuredHeight - radius
        );
        // The arc from 0 to 90 degrees in this 2r square starts at the right-edge point the
        // previous line reached and ends at the bottom-edge point where the path began. With
        // radius 12 on a 300x200 view and no scroll, that is (300,188) to (288,200).
        m_path.arcTo(
                new RectF(
                        scrollX + measuredWidth - radius * 2,
                        scrollY + measuredHeight - radius * 2,
                        scrollX + measuredWidth,
                        scrollY + measuredHeight
                ), 0f, 90f
        );
        m_path.close();

        canvas.drawPath(m_path, clearPaint);
    }

    public final void drawTopRightCorner(Canvas canvas) {
        Path m_path = new Path();
        m_path.moveTo(
                scrollX + measuredWidth,
                scrollY + radius);
        m_path.lineTo(
                scrollX + measuredWidth,
                scrollY
        );
        m_path.lineTo(
                scrollX + measuredWidth - radius,
                scrollY
        );
        m_path.arcTo(
                new RectF(
                        scrollX + measuredWidth - radius * 2,
                        scrollY,
                        scrollX + measuredWidth,
                        scrollY + radius * 2
                ), -90f, 90f
        );
        m_path.close();

        canvas.drawPath(m_path, clearPaint);
    }
}
