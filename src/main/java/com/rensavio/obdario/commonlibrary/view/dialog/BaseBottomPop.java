/*
 * Base for popups pinned to the bottom of the screen at full width, over a dimmed backdrop, with
 * show and dismiss animations loaded from resources. Subclasses supply only the layout through
 * getLayoutId. If the class carries TypeMarker2, showing registers the popup with the EventBus
 * default instance, and dismissing or destroying unregisters it under the same check. Event
 * delivery therefore follows the popup's visible life.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rensavio.obdario.commonlibrary.R;
import com.misadex.EventBus;
import com.misadex.TypeMarker2;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseBottomPop extends BasePopupWindow {

    public Context context;


    public BaseBottomPop(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * height is a pixel size or a LayoutParams constant. getLayoutId is called here, before any
     * subclass field initializers have run, so its result must not depend on subclass instance
     * state.
     */
    public BaseBottomPop(Context context, int height) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, height);
        this.context = context;
        // A fixed backdrop color behind the popup content, shared with the centered popup base.
        setBackgroundColor(Color.parseColor("#80000000"));
        setContentView(getLayoutId());
        setPopupGravity(Gravity.BOTTOM);
    }


    public abstract int getLayoutId();


    @Override
    public Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_popup_up_in);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getClass().isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (this.getClass().isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_popup_down_out);
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
        // Registration happens after the superclass has shown the window. The isRegistered check
        // keeps a repeated show from registering the same popup twice.
        if (this.getClass().isAnnotationPresent(TypeMarker2.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        if (this.getClass().isAnnotationPresent(TypeMarker2.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
