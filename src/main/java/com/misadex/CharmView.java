package com.misadex;

import com.obdario.nearby.entity.KXQTuhaoCharmBean;

/**
 * The wealth/charm level screen as its presenter (CharmListPresenter) sees it: the level data
 * loaded, then refreshed, or the request's error.
 */
public interface CharmView extends ViewContract<PageListView> {
    void onCharmDetailLoaded(KXQTuhaoCharmBean bean);

    void onCharmDetailUpdated(KXQTuhaoCharmBean bean);

    void onEvent(ApiError error);
}
