/*
 * Deprecated ImageView that draws its bitmap as a rounded shape. onDraw crops a square from the
 * bitmap's top-left corner, scales it into the view with a BitmapShader, and paints a round
 * rectangle whose radii are half the view's size, so a square view shows a circle.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.misadex.ViewSettings;

@Deprecated
public class RoundImageView  extends ImageView {

    /**
     * Stored and returned by the accessors; onDraw takes its radii from the view size instead.
     */
    public float xRadius = 10;
    public float yRadius = 10;
    public Paint paint = new Paint();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffect(ViewSettings setting) {

    }

    public float getxRadius() {
        return xRadius;
    }

    public float getyRadius() {
        return yRadius;
    }

    /**
     * Only BitmapDrawable content with a bitmap is drawn, and super.onDraw is not called, so other
     * drawables leave the view blank. Exceptions are swallowed.
     */
    @Override public void onDraw(Canvas canvas) {
        try {
            if (getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = ((BitmapDrawable) getDrawable());
                if (null != bitmapDrawable.getBitmap()) {
                    BitmapShader bitmapShader = new BitmapShader(bitmapDrawable.getBitmap(),
                            Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    RectF rect = new RectF(0, 0, getWidth(), getHeight());
                    int imgWidth = bitmapDrawable.getBitmap().getWidth();
                    int imgHeight = bitmapDrawable.getBitmap().getHeight();
                    // The square's side is the smaller bitmap dimension. A 400×300 bitmap gives a
                    // 300×300 rect, which CENTER maps onto a 100×100 view at a scale of 1/3.
                    RectF imgRect = imgWidth / (float) imgHeight > 1 ? new RectF(0, 0, imgHeight,
                            imgHeight) : new RectF(0, 0, imgWidth, imgWidth);
                    Matrix matrix = canvas.getMatrix();
                    matrix.setRectToRect(imgRect, rect, Matrix.ScaleToFit.CENTER);
                    bitmapShader.setLocalMatrix(matrix);
                    paint.setAntiAlias(true);
                    paint.setShader(bitmapShader);
                    canvas.drawRoundRect(rect, getWidth() / 2, getHeight() / 2, paint);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setxRadius(float xRadius) {
        this.xRadius = xRadius;
    }

    public void setyRadius(float yRadius) {
        this.yRadius = yRadius;
    }
}
