/*
 * Keeps a vertical layout that treats a large drop in its own height as the soft keyboard opening
 * and a return near full height as it closing, and reports both to a listener. It also owns a
 * bottom panel view whose height and visibility callers set, for example to match the reported
 * keyboard height. Keyboard detection works only once a listener is set and the layout has been
 * measured once.
 */
package com.obdario.common.view.AutoHeightLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical screen root that notices the soft keyboard (its own height shrinking and growing
 * back) and holds a bottom panel (emoji, tools) whose height it sets.
 */
public class AutoHeightLayout extends LinearLayout {

    /** Told when the soft keyboard opens or closes; height is the keyboard's in px. */
    public static class ResizeListener {
        public void onKeyboardPop(int height) {
        }

        public void onKeyboardClose(int height) {
        }
    }

    /** The same events under the names "shown" and "hidden". */
    public static class KeyboardResizeListener extends ResizeListener {
        /**
         * Passes each event on unchanged, so subclasses override the shown and hidden methods
         * instead.
         */
        @Override
        public void onKeyboardPop(int height) {
            onKeyboardShown(height);
        }

        @Override
        public void onKeyboardClose(int height) {
            onKeyboardHidden(height);
        }

        public void onKeyboardShown(int height) {
        }

        public void onKeyboardHidden(int height) {
        }
    }

    /**
     * Null until setAutoHeightLayoutView; each panel method then does nothing.
     */
    public View autoView;
    public ResizeListener resizeListener;
    /**
     * The tallest height seen so far, taken as the height with no keyboard; it never decreases.
     */
    public int maxHeight;
    /**
     * The shrink recorded at opening, reported again at closing.
     */
    public int keyboardHeight;
    public boolean keyboardShown;

    public AutoHeightLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The bottom panel this layout sizes. */
    public void setAutoHeightLayoutView(View view) {
        autoView = view;
    }

    public void setOnResizeListener2(ResizeListener listener) {
        resizeListener = listener;
    }

    /**
     * Changes only a panel that already has layout params; otherwise the height is left as it is.
     */
    public void setAutoViewHeight(int height) {
        if (autoView == null) {
            return;
        }
        ViewGroup.LayoutParams params = autoView.getLayoutParams();
        if (params != null) {
            params.height = height;
            autoView.setLayoutParams(params);
        }
    }

    /**
     * The height is set before the panel becomes visible, so it appears at its new size.
     */
    public void showAutoView(int height) {
        if (autoView != null) {
            setAutoViewHeight(height);
            autoView.setVisibility(VISIBLE);
        }
    }

    public void hideAutoView(int height) {
        if (autoView != null) {
            setAutoViewHeight(height);
            autoView.setVisibility(GONE);
        }
    }

    public boolean isPanelShown() {
        return autoView != null && autoView.getVisibility() == VISIBLE;
    }

    /** Hides the bottom panel. */
    public void collapse() {
        // Leaves the panel's height as it is, unlike hideAutoView.
        if (autoView != null) {
            autoView.setVisibility(GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxHeight = Math.max(maxHeight, h);
        // The first size of the layout is only recorded. Without a listener no state changes, so
        // keyboardShown stays as it was.
        if (oldh == 0 || resizeListener == null) {
            return;
        }
        int shrink = maxHeight - h;
        // A shrink of more than a quarter counts as the keyboard; with maxHeight 2000 and h 1200
        // the shrink of 800 passes 500 and reports 800.
        if (!keyboardShown && shrink > maxHeight / 4) {
            keyboardShown = true;
            keyboardHeight = shrink;
            resizeListener.onKeyboardPop(keyboardHeight);
        } else if (keyboardShown && shrink <= maxHeight / 4) {
            keyboardShown = false;
            resizeListener.onKeyboardClose(keyboardHeight);
        }
    }
}
