/*
 * Shows a dialog anchored to the bottom of the screen whose content is a NewerGiftPackPaytypeView;
 * the back key and touches outside do not cancel it. The view is created in the constructor, so
 * the setters can pass payment info, button and second-popup data to it before the dialog is
 * shown. onCreate then attaches the view at full screen width. The view's dismiss callback is what
 * closes the dialog.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.common.entity.ButtonBean;
import com.obdario.common.entity.PaymodInfoBean;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.common.view.NewerGiftPackPaytypeView;
import com.obdario.control.init.ApplicationBase;

public class NewerGiftPackDialog extends BaseDialog {

    public NewerGiftPackPaytypeView paymentView;

    public NewerGiftPackDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Background, animation and gravity are applied only when a window is available.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        paymentView = new NewerGiftPackPaytypeView(context);
        // Since cancelling is disabled, this callback is the route this class gives for closing
        // the dialog.
        paymentView.setOnNewerGiftPackPaytypeListener(new NewerGiftPackPaytypeView.NewerGiftPackPaytypeDismissListener() {

            @Override
            public void onDismiss() {
                NewerGiftPackDialog.this.dismiss();
            }
        });
    }

    /**
     * paymentView is set in the constructor, so these setters reach the view even before onCreate
     * runs.
     */
    public void setPaymodInfo(PaymodInfoBean paymodInfo) {
        if (paymentView != null) {
            paymentView.bindPaymodInfo(paymodInfo);
        }
    }

    public void setButtonBean(ButtonBean buttonBean) {
        if (paymentView != null) {
            paymentView.setButtonBean(buttonBean);
        }
    }

    public void setSecondPopup(SecondPopup secondPopup) {
        if (paymentView != null) {
            paymentView.setSecondPopup(secondPopup);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is ApplicationBase.screenWidth and the height wraps the content; the view is
        // attached here rather than in the constructor.
        super.setContentView(paymentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
    }

    public final void initViews() {

    }

}
