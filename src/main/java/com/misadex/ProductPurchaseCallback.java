/*
 * Hands the result of an async task back to the recharge dialog, together with the id of the
 * product this callback was created for.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.pay.view.RechargeFragmentDialogCommon;

public class ProductPurchaseCallback implements AsyncTaskCallback {
    public final RechargeFragmentDialogCommon dialog;
    public final ProductListDataBean product;

    public ProductPurchaseCallback(RechargeFragmentDialogCommon dialog, ProductListDataBean product) {
        this.dialog = dialog;
        this.product = product;
    }

    @Override
    public void doAfterAscTask(BaseBean obj) {
        dialog.handlePayResult(product.getId(), obj);
    }
}
