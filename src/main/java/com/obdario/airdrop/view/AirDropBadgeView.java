/*
 * Draws a corner badge: a gradient-filled triangle above the diagonal from top-left to
 * bottom-right, with a rounded top-right corner, holding up to two characters tilted 45 degrees.
 * The constructor reads colours and sizes from styled attributes, then initPaints builds both
 * paints once; draw rebuilds the path on every pass.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdario.R;
import com.misadex.StringUtils2;

/**
 * 空投角标 View
 */
public class AirDropBadgeView extends View {

    public Paint gradientPaint;
    public Paint textPaint;
    public int textColor;//字的颜色
    public int textSize;//字的大小
    public float width;
    public float height;
    public int radius;//圆角半径
    public String text = "";//字
    public int gradientStartColor;//渐变色起始颜色
    public int gradientEndColor;//渐变色结束颜色
    public Path path;

    public AirDropBadgeView(Context context) {
        this(context, null);
    }

    /**
     * This constructor reads attributes and calls initPaints; the one-argument constructor
     * delegates here with null attributes, so the defaults apply.
     */
    public AirDropBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AirDropBadgeView);
        textColor = ta.getColor(3, Color.WHITE);
        textSize = ta.getDimensionPixelSize(4, 30);
        radius = ta.getDimensionPixelSize(2, 30);
        gradientStartColor = ta.getColor(1, Color.parseColor("#FFFFB685"));
        gradientEndColor = ta.getColor(0, Color.parseColor("#FFF75FAA"));
        // Width and height share one attribute, so the badge shape is square, 100 px each when the
        // attribute is unset.
        width = height = ta.getDimensionPixelSize(5, 100);
        ta.recycle();
        initPaints();
    }

    public final void initPaints() {
        gradientPaint = new Paint();
        path = new Path();
        gradientPaint.setAntiAlias(true);
        // The gradient runs from the top-right corner (start colour) to the centre (end colour),
        // clamped beyond, and is fixed by the sizes known at construction.
        LinearGradient linearGradient = new LinearGradient(width, 0,
                width/2,height/2 , gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        gradientPaint.setShader(linearGradient);
        gradientPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        //绘制圆角三角
        path.reset();
        //圆角
        path.moveTo(0, 0);
        path.lineTo(width, height);
        path.lineTo(width, radius);

        RectF rect = new RectF();
        // The arc lies in the 2*radius square at the top-right corner and sweeps 90 degrees
        // clockwise from its top point to its right point.
        rect.set(getWidth() - radius * 2, 0, width, radius * 2);
        path.arcTo(rect, -90, 90);

        path.lineTo(width - radius, 0);
        path.lineTo(0, 0);
        path.close();

        canvas.drawPath(path, gradientPaint);
        // Text is centred on, and rotated about, a point three quarters across and a quarter down,
        // shifted by half the text size; width 100 and text size 30 give (60, 40).
        canvas.rotate(45, width/4*3-textSize/2f, height/4 + textSize/2f);
        canvas.drawText(text, width/4*3 - textSize/2f, height/4 + textSize/2f, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Keeps only the first two characters; null or empty input is ignored and the previous text
     * stays.
     */
    public void setText(String text) {
        if (StringUtils2.isNotEmpty(text)) {
            if (text.length() > 2) {
                this.text = text.substring(0, 2);
            } else {
                this.text = text;
            }
        }
    }
}
