package com.misadex;

/**
 * The order presenter's side of the order contract (OrderCommitListener is the view's): submits an
 * order for a product and pay mode.
 */
public interface OrderCommitResult extends BasePresenter {
    /**
     * Returns nothing; the outcome reaches the view side of the contract.
     */
    void submitOrder(String proId, String paymode);
}
