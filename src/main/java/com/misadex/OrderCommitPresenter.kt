/*
 * Submits an order for a product and payment mode through OrderCommitRequest and passes the
 * outcome to the attached view. Construction stores the view and registers this presenter with it.
 * Success goes to onOrderCommit and failure goes to attachView with the error. After detachView,
 * results of requests still running are dropped.
 */
package com.misadex

import com.obdario.common.entity.OrderCommitBean
import com.obdario.model.entity.OrderCommitParams

class OrderCommitPresenter(view: OrderCommitListener?) : OrderCommitResult {

    /**
     * Starts as null and takes the constructor's view in the init block below, which runs after
     * this initializer.
     */
    private var view: OrderCommitListener? = null

    override fun submitOrder(proId: String?, paymode: String) {
        val params = OrderCommitParams()
        params.setProid(proId)
        params.setPayType(paymode)

        OrderCommitRequest(params, object : ResultCallback7<OrderCommitBean> {
            override fun onSuccess(result: OrderCommitBean?) {
                if (view != null) {

                    view?.onOrderCommit(result)
                }

            }

            // A failure hands the ApiError, possibly null, to attachView.
            override fun onFailure(ts: ApiError?) {
                if (view != null) {
                    view?.attachView(ts)
                }

            }
        }).executeTask()
    }

    init {
        this.view = view
        if (view != null) {
            view.setPresenter(this)

        }
    }

    // 释放对视图的引用
    override fun detachView() {
        view = null
    }

    override fun start() {

    }
}
