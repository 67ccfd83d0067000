// Stand-in for the Baidu map search SDK (com.baidu.mapapi), not served: without Baidu's service no place is found.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    default void onGetSuggestionResult(SuggestionResult result) { }
}
