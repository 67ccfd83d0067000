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

    void onUserItemClick(String userId, String giftId,
                         String msgId, String comeFrom, String type,
                         UserBaseInfo user, View view, int position);

    /**
     * The filter params go with the page's offset and limit and the timestamp of the previous page.
     */
    void onSearchResult(Map<String, Object> params, int offset, int limit, String timestamp);

    void onRefresh();

    void onUserSelected(String userId, String giftId,
                        String msgId, String comeFrom,
                        UserBaseInfo user);

    void onAreaChanged(String position);

    void onIncomeChanged(String flag);

    void onUserAction(String userId, String comeFrom,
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
