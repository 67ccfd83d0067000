package com.misadex;

import android.view.View;

import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.bean.SearchUserListResult;

/**
 * View for the nearby user search (NearByUserFragment); it receives search results, accost info,
 * ads, blind-date accost data and the requests' errors from its presenter.
 */
public interface UserListView {

    void setPresenter(NearbySearchContract presenter);

    void onSearchResult(SearchUserListResult result);

    void onAccostInfo(AccostInfoBean result);

    void onAdLoaded(AdInfoBean result);

    /**
     * position is the list index of the clicked user.
     */
    void onAccostClicked(AccostInfoBean accost, UserBaseInfo userBaseInfo, View view, int position);

    void onBlindDataAccost(BlindDataAccstBean result);

    /** A request failed: the error code (999, 434, 435, 619 ...) and its payload decide the UI. */
    void onBlindDataEvent(ApiError error);
}
