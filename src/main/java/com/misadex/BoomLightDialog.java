/*
 * Full-screen transparent dialog that hosts a BoomLightView animation and closes itself when the
 * view reports that it finished or failed. show starts the view and sets
 * ActivityTracker.isStopped. dismiss clears that flag and posts an event carrying eventCode on
 * EventBus2, so setEventCode must be called before the dialog closes if the event is to carry a
 * code. Dismissing also fires the dismiss listener, which tells the view to dismiss.
 */
package com.misadex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.chat.view.BoomLightView;
import com.obdario.control.init.ApplicationBase;

public class BoomLightDialog extends BaseDialog {
    public BoomLightView boomLightView;
    public String eventCode;

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public BoomLightDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public BoomLightDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (boomLightView != null) {
                    boomLightView.dismiss();
                }
            }
        });
    }

    public final void initView() {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);

        boomLightView = new BoomLightView(getContext());
        contentView = boomLightView;
        boomLightView.setBoomLightCallBack(new BoomLightView.BoomLightCallback() {
            @Override
            public void onFinish() {
                dismiss();
            }

            @Override
            public void onError2() {
                dismiss();
            }
        });
        // Sized in pixels from ApplicationBase's stored screen width and height rather than by
        // match-parent.
        setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ActivityTracker.isStopped = false;
        EventBus2.getInstance().sendEvent(new EventMessage<String>("nearby_EVENT_CODE_015", eventCode));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag here as well resets it even when the window is detached without
        // passing through dismiss.
        ActivityTracker.isStopped = false;
    }

    @Override
    public void show() {
        super.show();
        ActivityTracker.isStopped = true;
        if (boomLightView != null) {
            boomLightView.show();
        }
    }
}
