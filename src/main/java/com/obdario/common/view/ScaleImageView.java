/*
 * Shows an image through a matrix that the user can drag, pinch-zoom and double-tap, with the
 * scale held between a fit-to-view minimum and an absolute maximum of 2. setFrame fits the
 * drawable to the view, centres it and stores that fitted scale as minScale. Touches reach
 * onTouchEvent, which first offers them to a GestureDetector for taps and otherwise pans with one
 * finger or zooms with two. Zoom and drag changes to the shared matrix are followed by
 * constrainMatrix, which clamps the translation and centres an image smaller than the view. init
 * must run again whenever the drawable changes so the intrinsic size and matrix are reread.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ScaleImageView extends ImageView implements View.OnTouchListener {

    /**
     * Working copy of the image matrix; it is only shown after setImageMatrix is called with it.
     */
    public Matrix matrix;
    public int viewWidth;
    public int viewHeight;
    public int imageWidth;
    public int imageHeight;
    public float fitScale;
    /**
     * Absolute scale ceiling checked by zoomTo for enlarging steps; it is not relative to the
     * fitted scale.
     */
    public float maxScale = 2f;
    /**
     * Set by setFrame to the fit-to-view scale and used as the zoom-out floor.
     */
    public float minScale;
    /**
     * True while a two-finger pinch is active; while set, single-finger moves do not pan.
     */
    public boolean scaling;
    public int lastX;
    public int lastY;
    public float lastDistance;
    public GestureDetector gestureDetector;
    public OnEventListener eventListener;

    /**
     * Shared buffer for getMatrixValue, refilled on every call so no array is allocated per read.
     */
    public final float[] value = new float[9];

    public String tag = "ScaleImageView";
    public Context context;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ScaleImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Uses MSCALE_X for both axes, which holds because every scale step here is uniform. Example:
     * fitted width 80 in a 100-wide view; the first check moves translateX to 20, the second to 0,
     * and the centring step adds 10.
     */
    public void constrainMatrix() {
        int imageFitWidth = (int) (imageWidth * getScale());
        int imageFitHeight = (int) (imageHeight * getScale());
        if (getTranslateX() < -(imageFitWidth - viewWidth)) {
            matrix.postTranslate(-(getTranslateX() + imageFitWidth - viewWidth), 0);
        }
        if (getTranslateX() > 0 ) {
            matrix.postTranslate(-getTranslateX(), 0);
        }
        if (getTranslateY() < -(imageFitHeight - viewHeight)) {
            matrix.postTranslate(0, -(getTranslateY() + imageFitHeight - viewHeight));
        }
        if (getTranslateY() > 0 ) {
            matrix.postTranslate(0, -getTranslateY());
        }
        // Runs after the edge clamps, which leave a smaller image at 0, so the half-gap shift
        // centres it.
        if (imageFitWidth < viewWidth) {
            matrix.postTranslate((viewWidth - imageFitWidth) / 2, 0);
        }
        if (imageFitHeight < viewHeight) {
            matrix.postTranslate(0, (viewHeight - imageFitHeight) / 2);
        }
        setImageMatrix(matrix);
    }

    /**
     * Length of the view diagonal, used to make pinch zoom speed independent of the view size.
     */
    public final float getDiagonal() {
        return (float) Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
    }

    /**
     * Takes both x values first, then both y values, unlike the usual point order.
     */
    public final float distance(float x0, float x1, float y0, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 根据索引获取矩阵的值
     *
     * @param matrix 矩阵
     * @param index  索引
     * @return 矩阵的值
     */
    public float getMatrixValue(Matrix matrix, int index) {
        // Fills the shared buffer with the nine matrix values before picking one.
        matrix.getValues(value);
        return value[index];
    }

    /**
     * 初始化矩阵
     */
    public final void init() {
        // 设置ImageView的ScaleType属性为MATRIX，使ImageView支持矩阵变换
        setScaleType(ScaleType.MATRIX);
        // 新建图片Matrix
        matrix = new Matrix(getImageMatrix());
        // 获取ImageView显示的Drawable
        Drawable drawable = getDrawable();
        // The touch listener is attached only when a drawable exists to read a size from.
        if (drawable != null) {
            // 获取图片的原始大小
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
            setOnTouchListener(this);
        }

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The tapped point is passed so zoomTo can bring it to the view centre.
                doubleTapZoom((int) e.getX(), (int) e.getY());
                constrainMatrix();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A listener that returns true consumes the tap; otherwise the default handling
                // result is returned.
                if (eventListener != null) {
                    boolean result = eventListener.onSingleTapConfirmed(e);
                    if (result) {
                        return result;
                    }
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }
        });
    }

    /**
     * 双击后放大缩小
     *
     * @param x 点击x坐标
     * @param y 点击y坐标
     */
    public void doubleTapZoom(int x, int y) {
        // Toggles: when zoomed in more than 0.1 above minScale, returns to the fitted scale;
        // otherwise zooms to maxScale. Example: minScale 0.5 and scale 1.0 gives zoomTo(0.5).
        if ((minScale != getScale()) && (getScale() - minScale > 0.1f)) {
            zoomTo(minScale / getScale(), x, y);
        } else {
            zoomTo(maxScale / getScale(), x, y);
        }
    }

    public float getScale() {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    public float getTranslateX() {
        return getMatrixValue(matrix, Matrix.MTRANS_X);
    }

    public float getTranslateY() {
        return getMatrixValue(matrix, Matrix.MTRANS_Y);
    }

    /**
     * 缩放到某一比例
     *
     * @param scale 缩放比例
     * @param x     放大点x坐标
     * @param y     放大点y坐标
     */
    public void zoomTo(float scale, int x, int y) {
        // scale is a factor relative to the current scale; steps that would end below minScale are
        // dropped whole rather than clamped.
        if (getScale() * scale < minScale) {
            return;
        }
        // Only enlarging steps are checked against maxScale, so zooming out from above the maximum
        // still works.
        if (scale >= 1 && getScale() * scale > maxScale) {
            return;
        }
        matrix.postScale(scale, scale);
        // These translations move view point (x, y) to the view centre: x·s − (W·s − W)/2 − (x −
        // W/2)·s = W/2. Example: W 100, s 2, x 75 gives 150 − 50 − 50 = 50.
        matrix.postTranslate(-(viewWidth * scale - viewWidth) / 2, -(viewHeight * scale - viewHeight) / 2);
        matrix.postTranslate(-(x - viewWidth / 2) * scale, 0);
        matrix.postTranslate(0, -(y - viewHeight / 2) * scale);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Events the detector reports as handled skip the pan and pinch code.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        int count = event.getPointerCount();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                // On a pointer-up the lifting finger is still counted, so scaling stays set until
                // the last finger lifts.
                if (event.getPointerCount() <= 1) {
                    scaling = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // A second finger starts a pinch from the current finger spacing.
                if (count >= 2) {
                    lastDistance = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                    scaling = true;
                } else {
                    // Resetting the last position means the fall-through move below pans by zero.
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                }
                // 按下后继续按移动处理
            case MotionEvent.ACTION_MOVE:
                if (count >= 2 && scaling) {
                    float distance = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                    // Spacing change as a fraction of the diagonal. Example: diagonal 500 and
                    // fingers 50 px further apart give factor 0.1 and a zoom step of 1.21.
                    float factor = (distance - lastDistance) / getDiagonal();
                    lastDistance = distance;
                    zoomTo((factor + 1) * (factor + 1), viewWidth / 2, viewHeight / 2);
                    constrainMatrix();
                } else if (!scaling) {
                    int x = lastX - (int) event.getX();
                    int y = lastY - (int) event.getY();
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                    matrix.postTranslate(-x, -y);
                    constrainMatrix();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        int translateX = 0;
        int translateY = 0;
        viewWidth = r - l;
        viewHeight = b - t;
        matrix.reset();
        // Fits by width first; when the scaled height then overflows, fits by height instead.
        // Example: a 200×400 image in a 100×100 view gives 0.5, then 0.25.
        fitScale = (float) viewWidth / (float) imageWidth;
        float currentScaledImageViewHeight = imageHeight * fitScale;
        if (currentScaledImageViewHeight > viewHeight) {
            fitScale = (float) viewHeight / (float) imageHeight;
            matrix.postScale(fitScale, fitScale);
            translateX = ((r - viewWidth) / 2);
        } else {
            matrix.postScale(fitScale, fitScale);
            translateY = ((b - viewHeight) / 2);
        }
        matrix.postTranslate(translateX, translateY);
        setImageMatrix(matrix);
        minScale = fitScale;
        // minScale is passed relative to the current scale, so the fitted matrix keeps its
        // fitted scale.
        zoomTo(minScale / getScale(), viewWidth / 2, viewHeight / 2);
        constrainMatrix();
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Rereads the new drawable's size and rebuilds the matrix and gesture detector.
        init();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        init();
    }

    public void setMyOnEventListener(OnEventListener event) {
        this.eventListener = event;
    }

    /**
     * 提取事件监听接口
     */
    public interface OnEventListener {

        /**
         * 点击事件
         *
         * @param e Gets the MotionEvent stream
         * @return 是否自动拦截事件
         */
        public boolean onSingleTapConfirmed(MotionEvent e);
    }

}
