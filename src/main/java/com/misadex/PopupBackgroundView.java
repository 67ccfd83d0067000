/*
 * A plain View that uses helper.y() as its background. create builds the view and attaches the
 * helper; updateBackground re-applies helper.y() later; release drops the helper so later updates
 * do nothing.
 */
package com.misadex;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import razerdp.basepopup.BasePopupHelper;

/**
 * 绑定BasePopupHelper背景的View
 */
public class PopupBackgroundView extends View {
    public BasePopupHelper helper;

    public PopupBackgroundView(Context context) {
        this(context, null);
    }

    public PopupBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static PopupBackgroundView create(Context context, BasePopupHelper helper) {
        PopupBackgroundView backgroundView = new PopupBackgroundView(context);
        backgroundView.attach(context, helper);
        return backgroundView;
    }

    public void release() {
        this.helper = null;
    }

    public final void attach(Context context, BasePopupHelper helper) {
        // When ViewUtils2.isEmptyDrawable reports helper.y() empty, the view hides and keeps no
        // helper, so updateBackground has no effect.
        if (ViewUtils2.isEmptyDrawable(helper.y())) {
            setVisibility(GONE);
            return;
        }
        this.helper = helper;
        setVisibility(VISIBLE);
        ViewUtils3.setBackground(this, helper.y());
    }

    public void updateBackground() {
        if (helper != null) {
            // setBackground exists only from API 16; older versions need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(helper.y());
            } else {
                setBackgroundDrawable(helper.y());
            }
        }
    }
}
