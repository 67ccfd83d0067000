package com.misadex;

/**
 * Commits the newcomer gift pack's order for the picked pay type.
 */
public interface NewerGiftPayPresenter extends BasePresenter {
    /**
     * payType is the pay channel name, "wxpay" or "alipay".
     */
    void commitOrder(String productId, String payType);
}
