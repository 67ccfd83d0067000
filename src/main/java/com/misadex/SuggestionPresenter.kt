/*
 * Turns a city and keyword into place suggestions through the Baidu SuggestionSearch service and
 * hands filtered PositionEntity lists to a SuggestionView. Construction loads the filter keywords,
 * creates the search, registers the result listener and then registers itself with the view.
 * onValueResult only sends the request, and the answer arrives later in suggestionListener, which
 * converts and filters it before calling showPositions. onDestroy releases the search and clears
 * the view, so callbacks that arrive later reach no view through the safe calls.
 */
package com.misadex

import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.obdario.common.entity.PositionEntity
import com.obdario.control.init.ApplicationBase

class SuggestionPresenter(view: SuggestionView?):Presenter {
    private var geoCoder: GeoCoder? = null
    private var listener: ResultListener2? = null
    private var view:SuggestionView? = view
    private var suggestionSearch: SuggestionSearch? = null
    private var filterKeywords: List<String> = emptyList()
    private var pageIndex = 1


    /**
     * A null result and any error other than a network failure both give the view an empty list,
     * so the view gets an empty result instead of an error callback.
     */
    private val suggestionListener = object : OnGetSuggestionResultListener {
        override fun onGetSuggestionResult(result: SuggestionResult?) {
            if (result == null){
                view?.showPositions(emptyList())
                return
            }
            when(result.error){
                SearchResult.ERRORNO.NO_ERROR ->{
                    view?.showPositions(convertSuggestions(result.allSuggestions ?: emptyList()))
                }
                // Only network failure and network timeout reach onNetworkError; the code 404 is sent
                // for both.
                SearchResult.ERRORNO.NETWORK_ERROR,SearchResult.ERRORNO.NETWORK_TIME_OUT->{
                    view?.onNetworkError(ApiError(404,"网络异常，请检查网络"))
                }
                else ->{
                    view?.showPositions(emptyList())
                }
            }
        }

    }

    /**
     * The filter keywords are loaded before the listener is registered, so they are in place
     * before any result can be converted.
     */
    init {
        loadFilterKeywords()
        suggestionSearch = SuggestionSearch.newInstance()
        suggestionSearch?.setOnGetSuggestionResultListener(suggestionListener)
        view?.setPresenter(this)
    }

    override fun onDestroy() {
        geoCoder?.destroy()
        suggestionSearch?.destroy()
        listener = null
        // After this, late search callbacks find view null and do nothing.
        view = null
    }

    override fun start() {

    }

    override fun onValueResult(city: String?, keyword: String?) {
        // A null city or keyword is sent as an empty string rather than skipping the request.
        suggestionSearch?.requestSuggestion(SuggestionSearchOption()
            .city(city?:"")
            .keyword(keyword?:""))
    }

    // True when the key or the address contains any of the filter keywords.
    private fun matchesFilter(key: String, address: String): Boolean {
        if (filterKeywords.isEmpty()) return false
        for (keyword in filterKeywords) {
            if (key.contains(keyword)) return true
            if (address.contains(keyword)) return true
        }
        return false
    }


    /**
     * Suggestions without coordinates or matching a filter keyword are skipped. When the address
     * is null or empty it falls back to city-district-tag, so city A, district B and tag C give
     * "A-B-C".
     */
    private fun convertSuggestions(list: List<SuggestionResult.SuggestionInfo>):List<PositionEntity>{
        val positionEntityList = ArrayList<PositionEntity>()

        if (list.isEmpty()) return positionEntityList
        for (info in list) {
            val poiName: String = info.key
            val poiAddr: String = info.address ?: ""
            if (matchesFilter(poiName, poiAddr)) continue
            if (info.pt == null) continue
            val entity = PositionEntity()
            entity.latitude = info.pt.latitude
            entity.longitude = info.pt.longitude
            entity.name = info.key
            entity.address = info.address
            if (entity.address == null || entity.address.isEmpty()) {
                entity.address = "${info.city}-${info.district}-${info.tag}"
            }
            entity.city = info.city
            positionEntityList.add(entity)
        }
        return positionEntityList
    }

    // Comma-separated keywords; suggestions containing any of them are dropped.
    private fun loadFilterKeywords() {
        val afterBean = ApplicationBase.getAfterBean()
        val filterKeyword = afterBean.filter_position_keyword
        if (StringUtils2.isNotEmpty(filterKeyword)) {
            // Empty pieces are dropped because an empty keyword would be contained in every name
            // and filter out all suggestions, so "a,,b" gives just a and b.
            filterKeywords = filterKeyword.split(",").filter { it.isNotEmpty() }
        }
    }
}
