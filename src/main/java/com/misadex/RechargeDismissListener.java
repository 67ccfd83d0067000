/*
 * Forwards a dismiss event to the held RechargeFragmentDialogCommon, so closing the dialog this
 * listener is attached to also dismisses that fragment dialog.
 */
package com.misadex;

import android.content.DialogInterface;

import com.obdario.pay.view.RechargeFragmentDialogCommon;

public class RechargeDismissListener implements DialogInterface.OnDismissListener {

    public final RechargeFragmentDialogCommon dialog;

    public RechargeDismissListener(RechargeFragmentDialogCommon rechargeFragmentDialogCommon) {
        this.dialog = rechargeFragmentDialogCommon;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.dismiss();
    }
}
