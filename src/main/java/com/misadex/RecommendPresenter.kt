/*
 * Presenter that runs a RecommendListTask on each dimension change and passes its result or error
 * to the attached RecommendListView.
 */
package com.misadex

import com.obdario.common.entity.SmRecmdListBean

class RecommendPresenter(presenter: RecommendListView?) : DimensionsListener {
    private var presenter: RecommendListView? = null

    /**
     * Registers itself with the view as soon as it is constructed.
     */
    init {
        this.presenter = presenter
        this.presenter?.setPresenter(this)
    }

    override fun onDimensionsChanged(width: Int, height: Int) {
        val task = RecommendListTask(width, height, object : ResultCallback7<SmRecmdListBean> {
            override fun onSuccess(result: SmRecmdListBean?) {
                presenter?.showRecommendList(result)
            }

            override fun onFailure(errorItem: ApiError) {
                presenter?.attachView(errorItem)
            }
        })
        task.execute()
    }

    /**
     * A task still running after detach sends its callback to a null view, and the callback is
     * dropped.
     */
    override fun detachView() {
        this.presenter = null
    }

    override fun start() {

    }
}
