/*
 * Presenter that loads a paged heart list for its view. On a first-page refresh it shows the
 * cached list at once and then requests 20 items per page. On success it passes the data to the
 * view and re-caches page 0. On failure it passes the error to the view. The loading flag drops
 * overlapping calls, and detach clears the view so late callbacks reach nothing.
 */
package com.misadex

import com.obdario.me.model.bean.HeartListDataBean
import com.google.gson.reflect.TypeToken

class HeartListPresenter2(viewHeartListFragment: HeartListView) : HeartListPresenter {
    var view: HeartListView? = null
    val gson = GsonParser()
    var loading = false

    init {
        view = viewHeartListFragment
        view?.setPresenter(this)
    }

    override fun detach() {
        view = null
    }

    override fun loadHeartList(type: String, page: Int, refresh: Boolean) {

        if (loading) {
            return
        }

        loading = true
        // The cached list is passed with true and the fresh result with false. A parse result that
        // is not a List is skipped.
        if (page == 0 && refresh) {
            val cacheJson = CacheManager.getInstance().getString("KEY_GET_HEART_LIST_$type")
            val dataList = gson.fromJsonType<List<HeartListDataBean.DataBean>>(cacheJson, HeartListTypeToken().type)
            if (dataList is List<*>) {
                @Suppress("UNCHECKED_CAST")
                view?.onHeartListLoaded(dataList as MutableList<HeartListDataBean.DataBean>, true)
            }
        }

        HeartListRequest(object: ResultCallback7<HeartListDataBean> {

            override fun onSuccess(bean: HeartListDataBean?) {
                loading = false

                view?.onHeartListLoaded(bean?.data, false)

                // Only page 0 is cached, under a key per type, which is the same key read on
                // refresh.
                if (page == 0) {
                    val cacheJson = gson.toJson(bean?.data)
                    CacheManager.getInstance().putString("KEY_GET_HEART_LIST_$type", cacheJson)
                }
            }

            override fun onFailure(error: ApiError?) {
                loading = false
                view?.attachView(error)
            }

        }, type, "20", page.toString()).execute()
    }

    override fun start() {
    }

    class HeartListTypeToken : TypeToken<List<HeartListDataBean.DataBean>>() {}
}
