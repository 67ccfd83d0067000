/*
 * View contract through which GameListPresenter2 delivers the loaded game list items.
 */
package com.misadex;

import com.obdario.chat.model.bean.GameListBean;

import java.util.List;

public interface GameListView extends ViewContract<GameListPresenter2>
{
    void onGameListLoaded(List<GameListBean.GameListBeanData.GameListItem> data);
}
