/*
 * Base for popups centered on screen over a dimmed backdrop, with fade animations loaded from
 * resources. Width and height both default to wrapping the content. Subclasses only provide the
 * layout id. For classes annotated with TypeMarker2, each show registers the popup on the EventBus
 * default instance unless it is already registered, and dismiss or destroy unregisters it. Event
 * handling is thus tied to the time the popup is shown.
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

public abstract class BaseCenterPop extends BasePopupWindow {

    public Context context;


    public BaseCenterPop(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * width and height accept pixel sizes or LayoutParams constants. getLayoutId runs inside this
     * constructor, so subclass fields are not yet initialized when it is called.
     */
    public BaseCenterPop(Context context, int width ,int height) {
        super(context, width, height);
        this.context = context;
        setBackgroundColor(Color.parseColor("#80000000"));
        setContentView(getLayoutId());
        setPopupGravity(Gravity.CENTER);
    }


    public abstract int getLayoutId();


    @Override
    public Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.popup_fade_in);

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
        return AnimationUtils.loadAnimation(context, R.anim.popup_fade_out);
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
        // The isRegistered guard stops a second show of the same popup from registering it again.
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
