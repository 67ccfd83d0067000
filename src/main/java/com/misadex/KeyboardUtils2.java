/*
 * Wraps InputMethodManager to show and hide the soft keyboard, including a delayed show. It also
 * infers keyboard visibility from layout changes. addKeyboardListener measures the gap between the
 * visible display frame and the bottom of the window content. It then confirms that gap with
 * isKeyboardShowing before telling the listener. The returned listener keeps its measurements
 * across callbacks and only reports changes.
 */
package com.misadex;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils2 {

    public static boolean isKeyboardShowing() {
        try {
            InputMethodManager imm = (InputMethodManager) AppEnv.appContext.getSystemService("input_method");
            if (imm != null) {
                // Asked without a view, isActive reports whether any view is currently active in
                // the input method. It works only as a rough hint, which is why the layout
                // listener also checks the gap height.
                return imm.isActive();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Hides against the decor view's root window, so the caller need not know which view currently
     * holds focus. A null activity does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            View view = activity.getWindow().getDecorView();

            try {
                InputMethodManager imm = (InputMethodManager) view.getRootView().getContext().getSystemService("input_method");
                if (imm != null) {
                    // Hides against the decor view's window token.
                    imm.hideSoftInputFromWindow(view.getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void open(View view) {
        if (view != null) {
            // The keyboard is shown for a focused view. A view without focus first requests it,
            // and if focus lands on a descendant, that descendant is used instead.
            if (!view.hasFocus()) {
                view.requestFocus();
                View focused = view.findFocus();
                if (focused != null) {
                    view = focused;
                }
            }

            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }

        }
    }

    /**
     * A null view causes an exception inside the try, which is printed instead of propagated.
     */
    public static void close(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showKeyboardDelayed(final View view, long delayMillis) {
        if (view != null) {
            // The open call runs on the view's message queue after delayMillis, allowing the view
            // time to be laid out and focusable first.
            view.postDelayed(new Runnable() {
                public void run() {
                    KeyboardUtils2.open(view);
                }
            }, delayMillis);
        }

    }

    /**
     * Returns the listener so the caller can later remove it from the decor view's
     * ViewTreeObserver. Returns null, adding nothing, when activity or listener is null.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(Activity activity, final KeyboardUtils2.KeyboardVisibilityListener listener) {
        if (activity != null && listener != null) {
            final View rootView = activity.getWindow().getDecorView();
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                public Rect visibleFrame = new Rect();
                public Rect keyboardFrame = new Rect();
                public Rect windowRect = new Rect();
                public boolean keyboardShowing;
                public int lastHeight;

                @Override
                public void onGlobalLayout() {
                    View content = rootView.findViewById(android.R.id.content);
                    if (content == null) {
                        return;
                    }

                    // Measured once: walk up from the content view's parent to the child directly
                    // under the decor view and keep that view's bounds as the window area.
                    if (this.windowRect.isEmpty()) {
                        ViewParent rect = content.getParent();

                        while (rect.getParent() != rootView && rect.getParent() instanceof View) {
                            rect = rect.getParent();
                        }

                        this.windowRect.set(((View) rect).getLeft(), ((View) rect).getTop(), ((View) rect).getRight(), ((View) rect).getBottom());
                    }

                    rootView.getWindowVisibleDisplayFrame(this.visibleFrame);
                    // The keyboard area spans from the bottom of the visible frame down to the
                    // bottom of the window area.
                    this.keyboardFrame.set(this.visibleFrame.left, this.visibleFrame.bottom, this.visibleFrame.right, this.windowRect.bottom);
                    // Tracing a window 2000 px tall with the visible frame ending at 1200 gives an
                    // 800 px gap. That exceeds 2000 >> 2 = 500, so it counts as showing if the
                    // input method is also active.
                    boolean isShowing = this.keyboardFrame.height() > this.windowRect.height() >> 2 && KeyboardUtils2.isKeyboardShowing();
                    // The listener fires only when visibility or the gap height changes, so it
                    // also hears height changes while the keyboard stays open.
                    if (isShowing != this.keyboardShowing || this.keyboardFrame.height() != this.lastHeight) {
                        this.keyboardShowing = isShowing;
                        this.lastHeight = this.keyboardFrame.height();
                        listener.onVisibilityChanged(this.keyboardFrame, this.keyboardShowing);
                    }

                }
            };
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            return layoutListener;
        } else {
            return null;
        }
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(Rect keyboardRect, boolean visible);
    }
}
