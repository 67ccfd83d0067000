package com.misadex;

import com.obdario.nearby.entity.KXQTuhaoCharmBean;

/**
 * View contract for showing a KXQTuhaoCharmBean as a list or as detail.
 */
public interface CharmView extends ViewContract<PageListView> {

    void showCharmList(KXQTuhaoCharmBean alienCharmBean);
    void showCharmDetail(KXQTuhaoCharmBean alienCharmBean);
}
