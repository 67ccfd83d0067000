package com.misadex;

import com.obdario.chat.entity.CallProductListBean;


/**
 * The call-recharge product list (KXQRechargeListView) as its presenter (CallViewBinder) sees it.
 */
public interface CallProductView {
    void setPresenter(IntimacyPresenter presenter);

    void showCallProductList(CallProductListBean bean);

    /**
     * Takes an ApiError rather than a listener, whatever the name says.
     */
    void setAccostEventListener(ApiError error);
}
