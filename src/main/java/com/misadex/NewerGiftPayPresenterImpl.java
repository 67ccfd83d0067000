package com.misadex;

import com.obdario.common.entity.OrderCommitBean;
import com.obdario.model.entity.OrderCommitParams;

/**
 * The newcomer gift pack's order: product and pay type ("wxpay" / "alipay") committed from the
 * popup (scene dialog); the answer goes to the view unless it was dropped.
 */
public class NewerGiftPayPresenterImpl implements NewerGiftPayPresenter {
    public NewerGiftPayView view;

    public NewerGiftPayPresenterImpl(NewerGiftPayView view) {
        this.view = view;
        // The view gets its presenter here, before any order can be committed.
        view.setPresenter(this);
    }

    @Override
    public void commitOrder(String productId, String payType) {
        OrderCommitParams params = new OrderCommitParams();
        params.setProid(productId);
        params.setPayType(payType);
        params.setScene(OrderCommitParams.SCENE_DIALOG);
        new OrderCommitRequest(params, new ResultCallback7<OrderCommitBean>() {
            @Override
            public void onSuccess(OrderCommitBean bean) {
                // After detachView the field is null, so an answer that arrives later is dropped.
                if (view != null) {
                    view.onOrderCommitted(bean);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (view != null) {
                    view.onOrderError(apiError);
                }
            }
        }).executeTask();
    }

    @Override
    public void detachView() {
        // Call this from the view's teardown so pending answers do not reach a view that is gone.
        view = null;
    }
}
