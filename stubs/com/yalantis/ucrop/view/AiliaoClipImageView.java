// Stand-in for uCrop (com.yalantis.ucrop, the app's fork, not served at that version): AiliaoClipImageView, a picture the user drags and pinch-zooms under a fixed clip frame; clip() cuts out what the frame covers.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import android.widget.ImageView;

/**
 * The frame is centred, as wide as the view less a 28 dp margin on each side, and as high as the
 * ratio set by setClipWH gives (4:5 by default). The picture always covers the frame: it cannot be
 * zoomed smaller or dragged off it.
 */
public class AiliaoClipImageView extends ImageView {

    public interface MoveListener {
        default void startMoveListener() { }
    }

    private final Matrix imageMatrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final float margin;

    private int clipW = 4;
    private int clipH = 5;
    private String mTipText;
    private MoveListener moveListener;
    private float lastX;
    private float lastY;
    private boolean moved;

    public AiliaoClipImageView(Context context) {
        this(context, null);
    }

    public AiliaoClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        float density = context.getResources().getDisplayMetrics().density;
        margin = 28 * density;
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                notifyMoved();
                return true;
            }
        });
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /** The hint drawn under the frame. */
    public void setmTipText(String tipText) {
        this.mTipText = tipText;
        invalidate();
    }

    /** The frame's width to height ratio. */
    public void setClipWH(int w, int h) {
        if (w > 0 && h > 0) {
            clipW = w;
            clipH = h;
            layoutFrame();
            resetImageMatrix();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetImageMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
        resetImageMatrix();
    }

    private void layoutFrame() {
        float width = getWidth() - 2 * margin;
        if (width <= 0) {
            frame.setEmpty();
            return;
        }
        float height = width * clipH / clipW;
        if (height > getHeight() - 2 * margin && getHeight() > 2 * margin) {
            height = getHeight() - 2 * margin;
            width = height * clipW / clipH;
        }
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
    }

    /** Back to the start: the picture scaled to just cover the frame and centred on it. */
    public void resetImageMatrix() {
        Drawable d = getDrawable();
        imageMatrix.reset();
        if (d != null && !frame.isEmpty() && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float scale = Math.max(frame.width() / d.getIntrinsicWidth(), frame.height() / d.getIntrinsicHeight());
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate(frame.centerX() - d.getIntrinsicWidth() * scale / 2,
                    frame.centerY() - d.getIntrinsicHeight() * scale / 2);
        }
        moved = false;
        setImageMatrix(imageMatrix);
    }

    private RectF imageBounds() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        imageMatrix.mapRect(r);
        return r;
    }

    private void keepFrameCovered() {
        if (getDrawable() == null || frame.isEmpty()) {
            return;
        }
        RectF r = imageBounds();
        if (r.width() < frame.width() || r.height() < frame.height()) {
            float scale = Math.max(frame.width() / r.width(), frame.height() / r.height());
            imageMatrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            r = imageBounds();
        }
        float dx = 0;
        float dy = 0;
        if (r.left > frame.left) {
            dx = frame.left - r.left;
        } else if (r.right < frame.right) {
            dx = frame.right - r.right;
        }
        if (r.top > frame.top) {
            dy = frame.top - r.top;
        } else if (r.bottom < frame.bottom) {
            dy = frame.bottom - r.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    private void notifyMoved() {
        if (!moved) {
            moved = true;
            if (moveListener != null) {
                moveListener.startMoveListener();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (dx != 0 || dy != 0) {
                        imageMatrix.postTranslate(dx, dy);
                        keepFrameCovered();
                        notifyMoved();
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    /** What the frame covers, at the picture's own resolution; null without a picture. */
    public Bitmap clip() {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable) || frame.isEmpty()) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) d).getBitmap();
        float[] values = new float[9];
        imageMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        int x = Math.max(0, Math.round((frame.left - values[Matrix.MTRANS_X]) / scale));
        int y = Math.max(0, Math.round((frame.top - values[Matrix.MTRANS_Y]) / scale));
        int w = Math.min(source.getWidth() - x, Math.round(frame.width() / scale));
        int h = Math.min(source.getHeight() - y, Math.round(frame.height() / scale));
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, borderPaint);
        if (mTipText != null && mTipText.length() > 0) {
            canvas.drawText(mTipText, frame.centerX(), frame.bottom + margin, tipPaint);
        }
    }
}
