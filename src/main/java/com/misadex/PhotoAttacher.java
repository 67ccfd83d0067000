/*
 * Installs itself as the view's touch and layout listener. Touches feed a ScaleGestureDetector
 * (only while zoom is enabled) and a GestureDetector, whose pinch, drag and double-tap handlers
 * change suppMatrix. What the view shows is baseMatrix followed by suppMatrix. Each change to
 * suppMatrix goes through checkAndDisplayMatrix, which shifts the picture to keep it aligned and
 * then sets the view's image matrix. updateBaseMatrix rebuilds the fit on a size change and on
 * update, setScaleType and setZoomable, and it resets the zoom each time.
 */
package com.misadex;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Zoom and pan of a PhotoView's picture through its image matrix: the picture is fitted by the
 * scale type (base matrix), the user's pinch, drag and double tap change the zoom matrix on top of
 * it. A tap inside the picture is a photo tap (x and y as fractions of the picture), elsewhere a
 * view tap. At the picture's edge a drag is handed to the parent (a pager), if allowed.
 */
public class PhotoAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Scales are read from suppMatrix, so 1.0 is the picture as the scale type fits it and 3.0 is
     * three times that fit.
     */
    public static final float DEFAULT_MIN_SCALE = 1.0f;
    public static final float DEFAULT_MID_SCALE = 1.75f;
    public static final float DEFAULT_MAX_SCALE = 3.0f;

    /**
     * Receives the shared displayRect instance, which the next getDisplayRect call overwrites;
     * copy it to keep it.
     */
    public interface OnMatrixChangeListener {
        void onMatrixChanged(RectF rect);
    }

    /**
     * x and y are fractions of the picture's displayed width and height, from 0 at its left or top
     * edge to 1 at its right or bottom edge.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /** Told of a double tap on the picture (with the zoom that it does when that is switched on). */
    public interface OnDoubleClickListener {
        void onDoubleClick(View view);
    }

    /**
     * Held weakly, so getImageView returns null once the view is collected or after cleanup.
     */
    public WeakReference<ImageView> imageView;
    public final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix in view coordinates; reset on every refit.
     */
    public final Matrix suppMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    public final float[] matrixValues = new float[9];

    public float minScale = DEFAULT_MIN_SCALE;
    public float midScale = DEFAULT_MID_SCALE;
    public float maxScale = DEFAULT_MAX_SCALE;
    public boolean allowParentInterceptOnEdge = true;
    public boolean zoomEnabled = true;
    public boolean openDoubleClickZoom = true;
    public boolean openRebound = true;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public OnMatrixChangeListener matrixChangeListener;
    public OnPhotoTapListener photoTapListener;
    public OnViewTapListener viewTapListener;
    public OnDoubleClickListener doubleClickListener;

    /**
     * View size at the last refit. Both start at 0, so the first layout with a non-zero size
     * builds baseMatrix.
     */
    public int lastWidth, lastHeight;

    /**
     * view must be non-null. The attacher replaces any touch listener the view had and stays
     * registered for layouts until cleanup.
     */
    public PhotoAttacher(ImageView view) {
        imageView = new WeakReference<>(view);
        view.setOnTouchListener(this);
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Returning false leaves the event unhandled for the detector, which then keeps
                // measuring from the earlier span.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                // a pinch may go a little past the limits; the rebound brings it back
                if ((getScale() < maxScale || factor < 1f) && (getScale() > minScale * 0.5f || factor > 1f)) {
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                ImageView iv = getImageView();
                // No panning while a pinch is in progress, so two-finger movement only zooms.
                if (iv == null || scaleDetector.isInProgress()) {
                    return false;
                }
                // dx and dy are the previous position minus the current one, hence the negation:
                // moving the finger right gives a negative dx and moves the picture right.
                suppMatrix.postTranslate(-dx, -dy);
                checkAndDisplayMatrix();
                // At an edge the parent (a pager) may take the drag over.
                RectF rect = getDisplayRect();
                ViewParent parent = iv.getParent();
                if (allowParentInterceptOnEdge && parent != null && rect != null) {
                    // atLeft means the left edge is on screen (1 px tolerance) while the finger
                    // moves right; atRight is the mirror case. Dragging further would only show
                    // empty space.
                    boolean atLeft = rect.left >= -1 && dx < 0;
                    boolean atRight = rect.right <= iv.getWidth() + 1 && dx > 0;
                    if (atLeft || atRight) {
                        // Undoes the disallow set on ACTION_DOWN in onTouch, so the parent can
                        // intercept the rest of the drag.
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ImageView iv = getImageView();
                if (iv == null) {
                    return false;
                }
                // Fires for every confirmed single tap, before it is classified as a photo tap or
                // a view tap.
                if (clickListener != null) {
                    clickListener.onClick(iv);
                }
                RectF rect = getDisplayRect();
                // Example: with the display rect at left 100 and width 400, a tap at x 300 gives x
                // = 0.5.
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        photoTapListener.onPhotoTap(iv, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                        return true;
                    }
                }
                // Reached for taps outside the picture, and for taps inside it when no photo tap
                // listener is set.
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(iv, e.getX(), e.getY());
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ImageView iv = getImageView();
                if (iv == null) {
                    return false;
                }
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(iv);
                }
                if (openDoubleClickZoom && zoomEnabled) {
                    float scale = getScale();
                    // Cycles from min to mid to max and back. With the defaults, 1.0 goes to 1.75,
                    // 2.0 goes to 3.0 and 3.0 goes to 1.0, each around the tap point.
                    if (scale < midScale) {
                        setScale(midScale, e.getX(), e.getY());
                    } else if (scale < maxScale) {
                        setScale(maxScale, e.getX(), e.getY());
                    } else {
                        setScale(minScale, e.getX(), e.getY());
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                ImageView iv = getImageView();
                if (iv != null && longClickListener != null) {
                    longClickListener.onLongClick(iv);
                }
            }
        });
    }

    public ImageView getImageView() {
        return imageView == null ? null : imageView.get();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        ImageView iv = getImageView();
        // Without a view or drawable, the touch is not consumed and the view handles it as usual.
        if (iv == null || iv.getDrawable() == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = v.getParent();
            if (parent != null) {
                // Claims the gesture from a scrolling parent at the start; onScroll hands it back
                // at an edge.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(ev);
        }
        gestureDetector.onTouchEvent(ev);
        int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < minScale) {
            // below the smallest zoom: back to it (at once when rebound is off, the same end)
            RectF rect = getDisplayRect();
            if (rect != null) {
                // Example: released at 0.6, setScale posts a factor of 1/0.6 around the picture's
                // center, so the picture grows back to 1.0 in place.
                setScale(minScale, rect.centerX(), rect.centerY());
            }
        }
        return true;
    }

    @Override
    public void onGlobalLayout() {
        ImageView iv = getImageView();
        // Layout passes happen often. Refitting only on a size change keeps the user's zoom, since
        // every refit resets it.
        if (iv != null && (iv.getWidth() != lastWidth || iv.getHeight() != lastHeight)) {
            lastWidth = iv.getWidth();
            lastHeight = iv.getHeight();
            updateBaseMatrix(iv.getDrawable());
        }
    }

    public void cleanup() {
        ImageView iv = getImageView();
        if (iv != null) {
            iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            iv.setOnTouchListener(null);
        }
        matrixChangeListener = null;
        photoTapListener = null;
        viewTapListener = null;
        imageView = null;
    }

    /** After the picture changed: fit it again at the smallest zoom. */
    public void update() {
        ImageView iv = getImageView();
        if (iv != null) {
            updateBaseMatrix(iv.getDrawable());
        }
    }

    /**
     * Maps the drawable's bounds by base, then supp. Example: a 200x100 drawable with base scale
     * 2, translate (0, 50) and no zoom gives (0, 50, 400, 250). Returns the shared displayRect, or
     * null without a view or drawable.
     */
    public RectF getDisplayRect() {
        ImageView iv = getImageView();
        if (iv == null || iv.getDrawable() == null) {
            return null;
        }
        Drawable d = iv.getDrawable();
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    public Matrix getDrawMatrix() {
        // Base comes first, then supp is post-concatenated, so zoom and pan act in view
        // coordinates on the already fitted picture. The returned matrix is the shared drawMatrix.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    public float getScale() {
        // Only the x scale is read; every postScale on suppMatrix here uses equal x and y factors.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public void setScale(float scale, float focalX, float focalY) {
        // The target is absolute: going from 1.2 to 1.75 posts a factor of 1.75/1.2 ≈ 1.458. A
        // current scale of 0 is skipped, which avoids dividing by zero.
        float current = getScale();
        if (current != 0) {
            suppMatrix.postScale(scale / current, scale / current, focalX, focalY);
            checkAndDisplayMatrix();
        }
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMidScale() {
        return midScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMidScale(float midScale) {
        this.midScale = midScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // Null, MATRIX and the current type are ignored; any other change refits and resets the
        // zoom.
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public void setZoomable(boolean zoomable) {
        // Refits whether zoom is switched on or off, so either change resets the zoom to the fit.
        zoomEnabled = zoomable;
        update();
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    public void setOpenDoubleClickZoom(boolean open) {
        openDoubleClickZoom = open;
    }

    public void setOpenRebound(boolean open) {
        openRebound = open;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        matrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setDoubleClickListener(OnDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    /** Keeps the picture on screen: no gap at an edge unless it is smaller than the view. */
    public void checkAndDisplayMatrix() {
        ImageView iv = getImageView();
        RectF rect = getDisplayRect();
        if (iv == null || rect == null) {
            return;
        }
        float dx = 0, dy = 0;
        int viewWidth = iv.getWidth(), viewHeight = iv.getHeight();
        // A picture no taller than the view is aligned by scale type. Centered example: view
        // height 800 and rect height 400 at top 100 give dy = 200 - 100 = 100.
        if (rect.height() <= viewHeight) {
            if (scaleType == ImageView.ScaleType.FIT_START) {
                dy = -rect.top;
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                dy = viewHeight - rect.height() - rect.top;
            } else {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            }
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        if (rect.width() <= viewWidth) {
            if (scaleType == ImageView.ScaleType.FIT_START) {
                dx = -rect.left;
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                dx = viewWidth - rect.width() - rect.left;
            } else {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            }
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        // The correction goes into suppMatrix, so later gestures start from the clamped position.
        suppMatrix.postTranslate(dx, dy);
        iv.setImageMatrix(getDrawMatrix());
        if (matrixChangeListener != null) {
            RectF shown = getDisplayRect();
            if (shown != null) {
                matrixChangeListener.onMatrixChanged(shown);
            }
        }
    }

    /** The fit of the picture in the view by the scale type; the zoom starts over. */
    public void updateBaseMatrix(Drawable d) {
        ImageView iv = getImageView();
        if (iv == null || d == null) {
            return;
        }
        float viewWidth = iv.getWidth(), viewHeight = iv.getHeight();
        int drawableWidth = d.getIntrinsicWidth(), drawableHeight = d.getIntrinsicHeight();
        baseMatrix.reset();
        // A zero view size before layout, or a drawable without an intrinsic size (reported as
        // -1), leaves baseMatrix as identity.
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            float widthScale = viewWidth / drawableWidth;
            float heightScale = viewHeight / drawableHeight;
            if (scaleType == ImageView.ScaleType.CENTER) {
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                // Example: view 1080x1920 and drawable 1000x1000 give scales 1.08 and 1.92. The
                // larger wins, so the picture is 1920 wide and shifted by (1080 - 1920)/2 = -420.
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
            } else {
                RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
                RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                Matrix.ScaleToFit fit;
                if (scaleType == ImageView.ScaleType.FIT_START) {
                    fit = Matrix.ScaleToFit.START;
                } else if (scaleType == ImageView.ScaleType.FIT_END) {
                    fit = Matrix.ScaleToFit.END;
                } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                    fit = Matrix.ScaleToFit.FILL;
                } else {
                    fit = Matrix.ScaleToFit.CENTER;
                }
                baseMatrix.setRectToRect(src, dst, fit);
            }
        }
        // Zoom and pan start over from the new fit; the check then aligns the picture and shows
        // it.
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }
}
