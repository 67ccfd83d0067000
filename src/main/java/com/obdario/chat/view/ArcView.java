/*
 * Draws a circular progress ring: a translucent full background circle with a pink arc on top.
 * Both start at 12 o'clock and grow clockwise. setValue turns value / max into a sweep angle and
 * redraws, skipping the update when value reaches max + 500 or more.
 */
package com.obdario.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppTool;

public class ArcView extends View {
    public Paint bgPaint;
    public Paint progressPaint;

    // 起始角度 12点钟方向
    public float startAngle = 270;
    // 角度范围
    public float sweepAngle = 360;
    // 进度角度范围
    public float progressSweep = 0;
    // 画笔宽度
    public float strokeWidth = AppTool.dip2px(ApplicationBase.instance, 4.0F);
    // 值
    public float value = 0;
    // 最大值
    public float max;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArcs(canvas);
    }

    public final void drawArcs(Canvas canvas){
        // 画弧线
        float halfStrokeWidth = strokeWidth / 2.0f;
        // 外切矩形
        float left = halfStrokeWidth;
        // The oval is inset by half the stroke so the stroke, centred on the oval edge, stays
        // inside the view bounds.
        float top = halfStrokeWidth;
        float right = getWidth() - halfStrokeWidth;
        float bottom = getHeight() - halfStrokeWidth;
        // 圆弧
        RectF oval = new RectF(left, top, right, bottom);
        // 画背景圆弧
        canvas.drawArc(oval, startAngle, sweepAngle, false, bgPaint);
        // Sets the same colour that initPaints already set, on every draw.
        progressPaint.setColor(Color.parseColor("#FF1556"));
        // 画进度圆弧
        canvas.drawArc(oval, startAngle, progressSweep, false, progressPaint);
    }

    public final void initPaints() {
        // 初始化背景画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置抗锯齿
        bgPaint.setAntiAlias(true);
        // 画笔颜色
        bgPaint.setColor(Color.parseColor("#7FFFFFFF"));
        // 设置画笔的结合处为圆形
        bgPaint.setStrokeJoin(Paint.Join.ROUND);
        // 设置画笔的末端为圆形
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        // 设置画笔风格，空心
        bgPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔宽度
        bgPaint.setStrokeWidth(strokeWidth);


        // 初始化进度画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置抗锯齿
        progressPaint.setAntiAlias(true);
        // 画笔颜色
        progressPaint.setColor(Color.parseColor("#FF1556"));
        // 设置画笔的结合处为圆形
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        // 设置画笔的末端为圆形
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // 设置画笔风格，空心
        progressPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔宽度
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Must be set to a non-zero value before setValue, since the sweep divides by it.
     */
    public void setMax(float max) {
        this.max = max;
    }

    public float getMax() {
        return max;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;

        // The stored value is updated even when the sweep is not. For example, with max 1000, a
        // value of 1500 keeps the previous ring.
        float temp = max + 500;
        // 超出最大值500及以上时不更新进度
        if(value >= temp){
            return;
        }
        // 设置进度
        this.progressSweep = (value / max) * sweepAngle;
        invalidate();
    }
}
