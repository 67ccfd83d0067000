package com.misadex;

import com.obdario.pay.view.RechargeFragmentDialogCommon;

import com.obdario.common.entity.ProductListDataBean;

public class AlipayOrderCallback {
    public AlipayOrderCallback(RechargeFragmentDialogCommon p0, ProductListDataBean p1) {
    }
}
