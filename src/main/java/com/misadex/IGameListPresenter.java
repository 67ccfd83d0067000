package com.misadex;

/**
 * The game list screen's presenter (GameListPresenter): loads the games for the user's sex and
 * drops its view when the screen goes away.
 */
public interface IGameListPresenter extends BasePresenter {
    void loadGameList(String sex);
}
