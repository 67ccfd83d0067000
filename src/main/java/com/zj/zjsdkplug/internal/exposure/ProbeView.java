/*
 * Places a zero-size, transparent, non-drawing child view in a container and turns its window
 * visibility changes and detachment into ProbeListener callbacks. The listener is held only
 * weakly, so callbacks stop once nothing else keeps it alive. The hidden flag makes onHidden and
 * onVisible alternate. It starts false, so the first event that can fire is onHidden. onVisible
 * fires only after that, once the window is visible again while this view is still attached.
 */
package com.zj.zjsdkplug.internal.exposure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 用于探测ViewGroup可见性的空View。
 * <p>
 * 1.如果ViewGroup分离，则自身被分离
 * 2.如果ViewGroup不可见，则自身不可见
 * 3.如果可见，且自身attach的时候，自身可见
 * 4.自身从隐藏变为可见时回调onVisible，从可见变为不可见时回调onHidden
 * <p>
 * 缺陷：无法探测ViewGroup是否被盖住了。
 */
@SuppressLint("ViewConstructor")
public class ProbeView extends View {
    /**
     * Starts false, is set true by onHidden and false again by onVisible, so repeated same-state
     * events fire nothing.
     */
    public boolean hidden;
    public WeakReference<ProbeListener> listener;

    public ProbeView(Context context, @NonNull ProbeListener listener) {
        super(context);
        this.listener = new WeakReference<>(listener);
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        setVisibility(VISIBLE);
        setAlpha(0);
        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ProbeListener listener = this.listener.get();
        if (listener != null) {
            listener.onDetached();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不占任何尺寸
        setMeasuredDimension(0, 0);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        ProbeListener listener = this.listener.get();
        if (listener == null) return;
        if (visibility == VISIBLE) {
            // Checked so that a visibility event arriving after detachment does not report the
            // view as visible.
            if (hidden && isAttachedToWindow()) {
                listener.onVisible();
                hidden = false;
            }
        } else {
            if (!hidden) {
                listener.onHidden();
                hidden = true;
            }
        }
    }

    public interface ProbeListener {
        void onVisible();

        void onHidden();

        void onDetached();
    }
}
