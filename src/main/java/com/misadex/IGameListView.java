package com.misadex;

import com.obdario.chat.model.bean.GameListBean;

import java.util.List;

/**
 * The in-chat game list screen as its presenter (GameListPresenter) sees it.
 */
public interface IGameListView {
    void setPresenter(IGameListPresenter presenter);

    void showGameList(List<GameListBean.GameListBeanData.GameListItem> games);

    void showError(ApiError error);
}
