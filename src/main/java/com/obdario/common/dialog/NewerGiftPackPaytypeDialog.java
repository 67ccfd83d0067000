/*
 * Shows a bottom-anchored dialog whose entire content is one NewerGiftPackPaytypeView, built in
 * the constructor so it exists before the dialog is shown. The three setters pass pay-mode info,
 * button data and second-popup data straight through to that view. The view signals when it wants
 * to close through its dismiss listener, which calls dismiss() here. In onCreate the view is
 * attached at the app's stored screen width with wrapped height.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.ButtonBean;
import com.obdario.common.entity.PaymodInfoBean;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.common.view.NewerGiftPackPaytypeView;
import com.obdario.control.init.ApplicationBase;

/**
 * 新手大礼包支付方式弹窗
 * @ClassName NewerGiftPackPaytypeDialog
 */
public class NewerGiftPackPaytypeDialog  extends BaseDialog {
    public NewerGiftPackPaytypeView newerGiftPackPaytypeView;
    public NewerGiftPackPaytypeDialog(@NonNull Context context) {
        // BaseDialog sets up the window field read below. This constructor only adds the
        // transparent background, the slide animation and bottom gravity.
        super(context,R.style.commonMyDialog2);
        this.dialogContext = context;
        // Back key and outside touches do not close the dialog, so closing depends on the view's
        // dismiss callback or on a caller invoking dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Window styling is skipped when no window is available, leaving the theme's defaults.
        if(this.window!=null){
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
            this.window.setWindowAnimations(R.style.half_ad_animate_dialog);
            this.window.setGravity(Gravity.BOTTOM);
        }
        newerGiftPackPaytypeView = new NewerGiftPackPaytypeView(context);
        // The view cannot close the dialog by itself; this callback is its only link back to
        // dismiss().
        newerGiftPackPaytypeView.setOnNewerGiftPackPaytypeListener(new NewerGiftPackPaytypeView.NewerGiftPackPaytypeDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    private void setup() {

    }

    public void setPaymodInfo(PaymodInfoBean paymodInfo) {
        if(newerGiftPackPaytypeView!=null){
            // Binding happens immediately on the view, so this works whether the dialog is already
            // showing or not.
            newerGiftPackPaytypeView.bindPaymodInfo(paymodInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width comes from ApplicationBase.screenWidth and height wraps the content, so the sheet
        // spans the full width at the bottom.
        super.setContentView(newerGiftPackPaytypeView,new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        setup();
    }

    public void setButtonBean(ButtonBean buttonBean) {
        if(newerGiftPackPaytypeView!=null){
            newerGiftPackPaytypeView.setButtonBean(buttonBean);
        }
    }

    public void setSecondPopup(SecondPopup secondPopup) {
        if(newerGiftPackPaytypeView!=null){
            newerGiftPackPaytypeView.setSecondPopup(secondPopup);
        }
    }
}
