/*
 * View contract bound to AccostPresenter2 whose three callbacks receive a searched user, accost
 * info and blind-data results.
 */
package com.misadex;

import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.SearchUserBean;

public interface AccostView4 extends ViewContract<AccostPresenter2> {
	void showSearchUser(SearchUserBean user);
	void showAccostInfo(AccostInfoBean bean);
	void showBlindData(BlindDataAccstBean blindData);
}
