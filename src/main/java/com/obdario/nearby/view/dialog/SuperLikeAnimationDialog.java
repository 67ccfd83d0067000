/*
 * Plays a full-screen BoomLightView "super like" animation inside a transparent dialog. show sets
 * AppFlags.isSuperLikeShowing and starts the animation. The view's complete and cancel callbacks
 * both call dismiss. dismiss clears the flag and posts "nearby_EVENT_CODE_015" with eventParam,
 * and the dismiss listener stops the animation.
 */
package com.obdario.nearby.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.common.extend.app.util.AppFlags;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.view.BoomLightView;
import com.obdario.control.init.ApplicationBase;

/**
 * @ClassName SuperLikeAnimationDialog
 * @Description 超赞动画对话框
 */
public class SuperLikeAnimationDialog extends BaseDialog {


    /* 超赞界面 */
    public BoomLightView boomLightView;

    /**
     * Payload of the dismiss event; it is null unless setEventParam was called first.
     */
    public String eventParam;

    public SuperLikeAnimationDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after the dismiss itself; onDetachedFromWindow clears it again for window
        // removals that do not go through this method.
        AppFlags.isSuperLikeShowing = false;
        // Posted on every call to dismiss, including those that come from the animation's
        // onComplete and onCancel.
        EventBus.getInstance().sendEvent(new EventMessage<Object>("nearby_EVENT_CODE_015", eventParam));
    }

    public SuperLikeAnimationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
        // Runs after any dismissal, so the animation is stopped whether it finished, was
        // cancelled, or the dialog was closed by other means.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (boomLightView != null) {
                    boomLightView.stopAnim();
                }
            }
        });
    }

    private void initView() {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        // The same view is kept both as the BaseDialog rootView and as the typed field used by the
        // other methods.
        rootView = boomLightView = new BoomLightView(getContext());
        boomLightView.setBoomLightCallBack(new BoomLightView.BoomLightCallBack() {
            @Override
            public void onComplete() {
                dismiss();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
        // Sized to the full screen dimensions stored in ApplicationBase rather than wrapping the
        // content.
        setContentView(boomLightView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
    }

    public void setPlayCamera(boolean playCamera) {
        if (boomLightView != null) {
            boomLightView.setPlayCamera(playCamera);
        }
    }
    /**
     * 是否震动
     *
     * @param playVibrator
     */
    public void setPlayVibrator(boolean playVibrator) {
        if (boomLightView != null) {
            boomLightView.setPlayVibrator(playVibrator);
        }
    }

    public void setEventParam(String eventParam) {
        this.eventParam = eventParam;
    }

    @Override
    public void show() {
        super.show();
        // The flag is set and the animation restarted on every call to show, not only the first.
        AppFlags.isSuperLikeShowing = true;
        if (boomLightView != null) {
            boomLightView.startAnim();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppFlags.isSuperLikeShowing = false;
    }
}
