package com.misadex;

import android.view.View;

import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.bean.SearchUserListResult;

/**
 * View for the nearby user search; it receives search results, accost info, ads and blind accost
 * data.
 */
public interface UserListView extends ViewContract<NearbySearchContract> {

    void showSearchResult(SearchUserListResult result);

    void showAccost(AccostInfoBean result);

    void showAd(AdInfoBean result);

    /**
     * position is the list index of the clicked user.
     */
    void onAccostClick(AccostInfoBean accost, UserBaseInfo userBaseInfo, View view, int position);

    void showBlindAccost(BlindDataAccstBean result);
}
