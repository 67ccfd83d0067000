package com.misadex;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.obdario.chat.view.kt.KXQRechargeTypeView;
import com.obdario.common.entity.KXQPayInfoBean;

/**
 * The pay-type choice (WeChat or Alipay) for an order, shown at the bottom of the screen: a dialog
 * around KXQRechargeTypeView, whose listener (the VIP dialog) gets the chosen type and the close tap.
 */
public class RechargeTypeDialog extends android.app.Dialog {
    public final KXQRechargeTypeView typeView;

    public RechargeTypeDialog(Context context, KXQRechargeTypeView.OnRechargeTypeListener listener) {
        // The dialog's look comes from the commonMyDialog style.
        super(context, com.makx.liv.R.style.commonMyDialog);
        typeView = new KXQRechargeTypeView(context);
        typeView.setOnRechargeTypeListener(listener);
        setContentView(typeView);
        // getWindow may be null, and then the style's layout stands. Otherwise the panel sits on
        // the bottom edge at full width, as tall as its content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The order to pay: its price heads the panel and both pay rows carry it. */
    public void setPayInfo(KXQPayInfoBean payInfo) {
        typeView.setKxqPayInfoBean(payInfo);
        // The view is redrawn straight after the bean is set, so an open dialog shows the new
        // order.
        typeView.refreshView();
    }
}
