/*
 * Draws a thin ring around the view's edge plus a filled lower segment, both in the same
 * translucent color from resources. onLayout must run before onDraw, because it builds the
 * arcBounds rectangle that both drawing steps use. The ring is drawn first and the segment over
 * it.
 */
package com.obdario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.DeviceUtils2;

/**
 * 圆形描边
 */
public class CircleStrokeView extends View {
    public Paint strokePaint; // 用于描边的画笔
    /**
     * Ring thickness in pixels, converted once from 1dp; at a density of 3 it is 3px.
     */
    public float strokeWidth = DeviceUtils2.dpToPx(ApplicationBase.instance, 1.0F);
    public RectF arcBounds;
    public Path arcPath;

    public CircleStrokeView(Context context) {
        this(context, null);
    }

    public CircleStrokeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleStrokeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化画笔
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_B076FE_70));
        strokePaint.setAntiAlias(true);
        setWillNotDraw(false); // 设置为不忽略绘制，这样onDraw才会被调用

        arcPath = new Path();
    }

    public final void drawStrokeCircle(Canvas canvas) {
        // 绘制圆形描边
        Paint paint = new Paint(strokePaint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_B076FE_70));
        // A 360-degree sweep draws the whole circle, and starting at 360 is the same as starting
        // at 0, the 3 o'clock point.
        canvas.drawArc(arcBounds, 360f, 360f, false, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokeCircle(canvas);
        // 绘制圆弧
        arcPath.reset();
        // Angles run clockwise from 3 o'clock, so 30 to 150 degrees spans the bottom. strokePaint
        // keeps the default fill style, so the open arc is filled up to its chord.
        arcPath.addArc(arcBounds, 30, 120);
        canvas.drawPath(arcPath, strokePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 获取视图的宽度和高度
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 计算出圆心位置
        int centerX = width / 2;
        int centerY = height / 2;
        // 初始化圆弧的边界
        arcBounds = new RectF(
                strokeWidth / 2f,
                strokeWidth / 2f,
                width - strokeWidth / 2f,
                height - strokeWidth / 2f
        );
    }
}
