package com.misadex;

import com.obdario.me.model.bean.CheckNobilityLevelBean;

/**
 * The noble detail view as ProfilePresenter drives it.
 */
public interface NobilityView {
    void setPresenter(UserProfileView presenter);

    /**
     * Answers come from the presenter's noble level check.
     */
    void onNobilityChecked(CheckNobilityLevelBean bean);

    void showError(ApiError error);
}
