package com.misadex;

import com.obdario.chat.model.bean.KXQAccostRequestListBean;

/**
 * The accost request list as ProfilePresenter drives it. The list page answers under its own names
 * (onAccostListLoaded / onAccostListError); the presenter's names lead to them.
 */
public interface AccostView2 {
    void setPresenter(ProfilePresenter p0);

    void onAccostListLoaded(KXQAccostRequestListBean entity);

    void onAccostListError(ApiError error);

    /**
     * Forwards to onAccostListLoaded and always returns true.
     */
    default boolean showAccostRequestList(KXQAccostRequestListBean p0) {
        onAccostListLoaded(p0);
        return true;
    }

    /**
     * Despite its name, this reports an error to the list page.
     */
    default void attachView(ApiError p0) {
        onAccostListError(p0);
    }
}
