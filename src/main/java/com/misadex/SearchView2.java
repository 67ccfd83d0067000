/*
 * Callbacks a nearby-search screen implements so that the presenter given through setPresenter can
 * push results back: searched users, city and district lists, VIP info with a dialog button, and
 * accost errors.
 */
package com.misadex;

import com.obdario.chat.entity.DialogButton;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchUserBean;

import java.util.List;

/**
 * The nearby search screens as NearbySearchPresenter drives them.
 */
public interface SearchView2 {
    void setPresenter(NearbySearchContract presenter);

    void onUserSearched(SearchUserBean searchUserBean);

    void onCityDistrictLoaded(List<String> cityNames, List<List<String>> districtNames);

    void onVipInfo(DialogButton dialog, VipInfoBean vipInfoBean, List<SearchParameterEntity> searchInfo, List<SearchParameterEntity> searchInfoAll);

    void onAccostEvent(ApiError error);
}
