/*
 * Builds on BaseDialog. Each constructor records the context and screen width and then calls
 * init(Context), which subclasses override to build dialogView; the base version only drops the
 * title. showWithAnimation sets the view as content if it has no parent yet, applies the
 * background and plays an enter animation. dismissWithAnimation plays the matching exit and
 * dismisses when it ends. Any type code other than 2 or 3 slides the view in from the bottom.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Dialog whose subclass builds dialogView in init(Context): shows it on a background colour with
 * a short animation (1 from the bottom, 2 fading in the centre, 3 from the top) and animates it
 * out before dismissing.
 */
public class CommonDialog extends BaseDialog {

    /**
     * Used for both the enter and the exit animation, so the real dismiss comes 200ms after
     * dismissWithAnimation.
     */
    public static final long ANIMATION_MS = 200;

    public View dialogView;
    public int backgroundColorRes = android.R.color.transparent;
    public int displayWidth;
    public int contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public Callback callback;

    public CommonDialog(Context context) {
        super(context);
        // BaseDialog's constructor has already run, so window is set before init runs.
        setup(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        setup(context);
    }

    public CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        setup(context);
    }

    public final void setup(Context context) {
        dialogContext = context;
        // Screen width in pixels, read once at construction.
        displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        // init runs inside the constructor, so a subclass's own field initialisers have not run
        // yet when its override is called.
        init(context);
    }

    /** Subclasses inflate dialogView and set up their views here. */
    public void init(Context context) {
        // requestWindowFeature must come before content is set, which holds here because
        // showWithAnimation sets the content later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setContentWidth(int width) {
        contentWidth = width;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Animation createAnimation(int type, boolean in) {
        if (type == 2) {
            return in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        }
        // Offsets are relative to the view's own height: 1 starts one height below its place and
        // -1 (type 3) one height above; the exit ends at the same offset.
        float from = type == 3 ? -1f : 1f;
        return in
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, from);
    }

    public void showWithAnimation(int type, View view) {
        if (view == null || isHostFinishing()) {
            return;
        }
        if (view.getParent() == null) {
            // Only a view not yet attached is set as content, so showing the same dialogView again
            // does not add it twice, which would throw.
            setContentView(view, new ViewGroup.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (window != null) {
            // Window background behind the content, transparent unless a subclass sets
            // backgroundColorRes.
            window.setBackgroundDrawableResource(backgroundColorRes);
        }
        // This is BaseDialog's show, which catches a failing show; the enter animation starts
        // either way.
        super.show();
        Animation animation = createAnimation(type, true);
        animation.setDuration(ANIMATION_MS);
        view.startAnimation(animation);
    }

    public void dismissWithAnimation(int type, View view) {
        // Without a view, or when not showing, there is nothing to animate, so it goes straight to
        // BaseDialog's dismiss.
        if (view == null || !isShowing()) {
            super.dismiss();
            return;
        }
        Animation animation = createAnimation(type, false);
        animation.setDuration(ANIMATION_MS);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Dismissing after the exit animation keeps the view visible while it plays;
                // CommonDialog.super calls BaseDialog's dismiss directly, bypassing any dismiss
                // override in a subclass.
                CommonDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    /** Told which of the dialog's buttons was pressed. */
    public interface Callback {
        void onCallback(int which, int value);
    }
}
