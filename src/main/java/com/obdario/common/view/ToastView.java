/*
 * Shows a layout with a single text view and fades it whenever its visibility changes. Showing
 * makes the view visible first and then animates alpha from 0 to 1. Hiding animates alpha from 1
 * to 0 and applies the new visibility only when that fade finishes without being cancelled. Each
 * call cancels the previous fade, so only one runs at a time.
 */
package com.obdario.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.misadex.ScheduleHandler;

/**
 * Toast 视图
 */
public class ToastView extends FrameLayout {
    public TextView toastText;
    /**
     * Length in milliseconds of both the fade-in and the fade-out.
     */
    public int animDuration = 600;
    private ObjectAnimator fadeAnimator;

    public ToastView(@NonNull Context context) {
        this(context, null);
    }

    public ToastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ScheduleHandler();
        LayoutInflater.from(context).inflate(R.layout.view_toast, this);
        initViews();
    }

    public final void initViews() {
        toastText = findViewById(R.id.tv_toast);
    }

    public void setDelayTime(int delayTime) {
    }

    @Override
    public void setVisibility(final int visibility) {
        // Cancelling first stops a pending fade-out from hiding the view after it has been shown
        // again.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        if (visibility == VISIBLE) {//  由gone 到 visible
            // Visibility is set before the fade-in so the alpha animation runs on a shown view.
            super.setVisibility(visibility);
            ObjectAnimator object = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
            fadeAnimator = object;
            object.setDuration(animDuration);
            object.start();
        } else { //  由visible 到 gone
            // Any value other than VISIBLE, INVISIBLE included, takes this branch, and the view
            // stays shown until the fade ends.
            ObjectAnimator object = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
            fadeAnimator = object;
            object.addListener(new AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps a
                // cancelled fade-out from applying its visibility.
                private boolean canceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (canceled) {
                        return;
                    }
                    // Calls the parent implementation directly so this override does not start
                    // another fade.
                    ToastView.super.setVisibility(visibility);
                }
            });
            object.setDuration(animDuration);
            object.start();
        }
    }
}
