package com.misadex;

import com.obdario.common.entity.OrderCommitBean;

/**
 * Ties BaseView2 to OrderCommitResult and adds one callback that receives an OrderCommitBean.
 */
public interface OrderCommitListener extends BaseView2<OrderCommitResult> {
    void onOrderCommit(OrderCommitBean orderCommitBean);
}
