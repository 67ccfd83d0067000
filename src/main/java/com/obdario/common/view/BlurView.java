/*
 * Draws a pill-shaped fill across the whole view in the white_60 color resource. On each draw,
 * onDraw traces the shape on a new bitmap the size of the canvas, then copies that bitmap onto the
 * canvas.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.makx.liv.R;

public class BlurView extends View {
    private Context context;
    private Paint paint;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient has the same color at both ends, so the fill is uniform.
        int color = getResources().getColor(R.color.white_60);
        // A fresh bitmap is allocated on every draw.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        LinearGradient linearGradient = new LinearGradient(
                0,
                bitmapCanvas.getHeight(),
                0,
                0,
                new int[]{color, color},
                null,
                Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        // The radius is half the height, so each end is a semicircle: for 200 by 60 the straight
        // edges run from x 30 to 170, and the arcs sit in 60 by 60 squares at each end.
        int radius = bitmapCanvas.getHeight() / 2;
        Path path = new Path();
        path.moveTo(radius, 0);
        path.lineTo(bitmapCanvas.getWidth() - radius, 0);
        path.arcTo(new RectF(bitmapCanvas.getWidth() - bitmapCanvas.getHeight(), 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight()), -90, 180);
        path.lineTo(radius, bitmapCanvas.getHeight());
        path.arcTo(new RectF(0, 0, bitmapCanvas.getHeight(), bitmapCanvas.getHeight()), 90, 180);
        path.close();
        bitmapCanvas.drawPath(path, paint);
        canvas.drawBitmap(bitmap, new Matrix(), paint);
    }
}
