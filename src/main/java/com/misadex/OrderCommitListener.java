package com.misadex;

import com.obdario.common.entity.OrderCommitBean;

/**
 * Ties ViewContract to OrderCommitResult and adds one callback that receives an OrderCommitBean.
 */
public interface OrderCommitListener extends ViewContract<OrderCommitResult> {
    void onOrderCommit(OrderCommitBean orderCommitBean);
}
