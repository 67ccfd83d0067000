package com.misadex;

import android.view.View;

import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.List;
import java.util.Map;

/**
 * Contract for the nearby search screen's presenter: a handler for each filter change, result and
 * click handling, and a gate on whether a search may run.
 */
public interface NearbySearchContract extends BasePresenter {
    void onAgeChanged(String type);

    void onHometownChanged(String type);

    void onUserItemClick(String pageSource, String actionType,
                         String elementContent, String extendSource, String extra,
                         UserBaseInfo user, View view, int position);

    /**
     * searchType and error come with the result map; msg carries the text to show alongside them.
     */
    void onSearchResult(Map<String, Object> result, int searchType, int error, String msg);

    void onRefresh();

    void onUserSelected(String pageSource, String actionType,
                        String elementContent, String extendSource,
                        UserBaseInfo user);

    void onAreaChanged(String position);

    void onIncomeChanged(String type);

    void onUserAction(String pageSource, String actionType,
                      UserBaseInfo user);

    void searchUser(String query);

    void onParametersLoaded(List<SearchParameterEntity> parameters);

    void clearViews();

    /**
     * 是否可以搜索
     * @return true 可以搜索
     */
    boolean isSearchEnabled();
}
