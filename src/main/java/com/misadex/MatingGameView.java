package com.misadex;

/**
 * The game call-up list's presenter: loads the games for a game id (empty for all) and answers the
 * list's view; release drops the view.
 */
public interface MatingGameView extends BaseListView, BasePresenter {

    void loadGameList(String type);

    void release();
}
