/*
 * Tracks whether a view is shown by re-checking it on each global layout pass, and calls
 * onViewShow or onViewHide only when that state flips. Setting a listener triggers an immediate
 * check, so a view that is already visible reports onViewShow at once. detachListener removes the
 * layout listener and clears the callback.
 */
package com.misadex;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewVisibilityObserver {
    public final View view;
    /**
     * Starts false, so the first check reports a show if the view is visible and never reports an
     * initial hide.
     */
    public boolean visible = false;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public OnVisibilityChangeListener visibilityListener;

    public ViewVisibilityObserver(View view) {
        this.view = view;
        attachListener();
    }

    public final void attachListener() {
        if (view == null) {
            return;
        }
        // The listener instance is kept so that detachListener can remove this same object.
        layoutListener = this::checkVisibility;
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void checkVisibility(){
        if (view == null) {
            return;
        }
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window, so a visible child of a hidden parent counts as hidden.
        boolean currentVisible = view.getVisibility() == View.VISIBLE && view.isShown();
        if (currentVisible != visible) {
            visible = currentVisible;
            if (visibilityListener != null) {
                if (visible) {
                    visibilityListener.onViewShow(view);
                } else {
                    visibilityListener.onViewHide(view);
                }
            }
        }
    }

    /**
     * visible keeps its last value after detaching. A later setOnVisibilityChangeListener still
     * checks once, but no further layout callbacks arrive.
     */
    public void detachListener() {
        if (view != null && layoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        visibilityListener = null;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
        // Check current visibility state
        checkVisibility();
    }

    public interface OnVisibilityChangeListener {
        void onViewShow(View view);
        void onViewHide(View view);
    }
}
