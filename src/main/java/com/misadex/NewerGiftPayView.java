package com.misadex;

import com.obdario.common.entity.OrderCommitBean;

/**
 * The newcomer gift pack's pay-type popup as its presenter answers it: the committed order (with
 * its WeChat / Alipay arguments) or the error.
 */
public interface NewerGiftPayView {
    void setPresenter(NewerGiftPayPresenter presenter);

    /**
     * The presenter calls these only while it still holds this view.
     */
    void onOrderCommitted(OrderCommitBean orderCommitBean);

    void onOrderError(ApiError error);
}
