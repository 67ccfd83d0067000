/*
 * View contract tied to LiveRoomPresenter, taking rank results tagged by type and loaded user
 * lists, each wrapped in HBaseBean.
 */
package com.misadex;

import com.obdario.live.entity.LiveUseRankBean;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.model.entity.HBaseBean;

import java.util.List;

public interface LiveRankView extends ViewContract<LiveRoomPresenter> {
    void onRankLoaded(HBaseBean<LiveUseRankBean> resultBean, String type);

    void onUsersLoaded(HBaseBean<List<LiveUsersEntity>> resultBean);
}
