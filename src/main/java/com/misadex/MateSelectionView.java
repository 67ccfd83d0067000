package com.misadex;

import com.obdario.me.model.bean.UserExtConfBean;

import java.util.List;

/**
 * The mate selection screen as its presenter drives it: the option lists of the profile config and
 * the region lists (provinces and, per province, its cities).
 */
public interface MateSelectionView {
    void setPresenter(MateSelectionPresenter presenter);

    /** A request failed. */
    void onAction(ApiError error);

    void setUserExtConf(UserExtConfBean userExtConf);

    /**
     * cities.get(i) lists the cities of provinces.get(i); index 0 of both is "不限".
     */
    void setPickerOptions(List<String> provinces, List<List<String>> cities);
}
