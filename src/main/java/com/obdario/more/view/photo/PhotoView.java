package com.obdario.more.view.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.misadex.PhotoAttacher;

/**
 * 图片浏览View，支持双击放大、缩小
 */
@SuppressLint("ClickableViewAccessibility")
public class PhotoView extends ImageView {

    /**
     * Holds a scale type requested while attacher is still null, during the superclass
     * constructor.
     */
    public ScaleType pendingScaleType;

    public final PhotoAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Goes through super so the override below does not hand MATRIX to the attacher, which
        // does not exist yet. The attacher drives the image through the matrix.
        super.setScaleType(ScaleType.MATRIX);

        // ImageView's constructor may call setScaleType before this line runs. That value is
        // parked in pendingScaleType and applied just below.
        attacher = new PhotoAttacher((ImageView) this);

        // 构造期间设置的缩放类型在attacher创建后再应用
        if (null != pendingScaleType) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    /**
     * @param allow
     *            Whether to allow the parent to intercept the touch event
     *            when the user swipes beyond the bounds of the image.
     */
    public void setAllowParentInterceptOnEdge(boolean allow) {
        attacher.setAllowParentInterceptOnEdge(allow);
    }

    /**
     * Gets the Display Rectangle of the currently displayed Drawable.
     */
    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    /**
     * @return The current minimum scale level.
     */
    public float getMinScale() {
        return attacher.getMinScale();
    }

    /**
     * @return The current middle scale level.
     */
    public float getMidScale() {
        return attacher.getMidScale();
    }

    /**
     * @return The current maximum scale level.
     */
    public float getMaxScale() {
        return attacher.getMaxScale();
    }

    /**
     * Sets the maximum scale level for this PhotoView ImageView.
     */
    public void setMaxScale(float maxScale) {
        attacher.setMaxScale(maxScale);
    }

    /**
     * Sets the mid scale level for this PhotoView ImageView.
     */
    public void setMidScale(float midScale) {
        attacher.setMidScale(midScale);
    }

    /**
     * Sets the minimum scale level for this PhotoView ImageView
     */
    public void setMinScale(float minScale) {
        attacher.setMinScale(minScale);
    }

    /**
     * @return the current scale of this View
     */
    public float getScale() {
        return attacher.getScale();
    }

    /**
     * Reports the attacher's logical scale type, not the MATRIX type the ImageView really uses.
     */
    @Override
    public ScaleType getScaleType() {
        return attacher.getScaleType();
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the attacher's resources before the view detaches.
        attacher.cleanup();
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The null check is needed because ImageView's constructor can set a drawable before
        // attacher is assigned.
        super.setImageDrawable(drawable);
        // 更换图片后刷新attacher
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // 更换图片后刷新attacher
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // 更换图片后刷新attacher
        if (null != attacher) {
            attacher.update();
        }
    }

    /**
     * Click and long-click listeners go to the attacher, which handles the touches, not to the
     * ImageView itself.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        attacher.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        attacher.setOnLongClickListener(onLongClickListener);
    }

    /**
     * Register a callback to be invoked when the Matrix has changed for this
     * View.
     *
     * @param listener
     *            - Listener to be registered.
     */
    public void setOnMatrixChangeListener(PhotoAttacher.OnMatrixChangeListener listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    /**
     * Register a callback to be invoked when the Photo is tapped with a single
     * tap
     *
     * @param listener
     *            - Listener to be registered.
     */
    public void setOnPhotoTapListener(PhotoAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    /**
     * Register a callback to be invoked when the View is tapped with a single
     * tap
     *
     * @param listener
     *            - Listener to be registered.
     */
    public void setOnViewTapListener(PhotoAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    /**
     * Before attacher exists, the value is stored and applied at the end of the constructor.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (null != attacher) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

    /**
     * Allows you to enable/disable the zoom functionality on the ImageView.
     *
     * @param zoomable
     *            Whether the zoom functionality is enabled.
     */
    public void setZoomable(boolean zoomable) {
        attacher.setZoomable(zoomable);
    }

    /**
     * 设置双击是否缩放
     *
     * @param isOpenZoom
     */
    public void setmOpenDoubleClickZoom(boolean isOpenZoom) {
        if (null != attacher)
            attacher.setOpenDoubleClickZoom(isOpenZoom);
    }

    /**
     * 设置松手时是否回弹
     *
     * @param isOpenRebound
     */
    public void setmOpenRebound(boolean isOpenRebound) {
        if (null != attacher)
            attacher.setOpenRebound(isOpenRebound);
    }

    /**
     * 设置双击监听
     *
     * @param listener
     */
    public void setDoubleClick(PhotoAttacher.OnDoubleClickListener listener) {
        if (null != attacher)
            attacher.setDoubleClickListener(listener);
    }
}
