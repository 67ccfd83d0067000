/*
 * Presenter contract adding one request, loadGames, that takes a show-status string.
 */
package com.misadex;

public interface GameListPresenter2 extends BasePresenter {
    void loadGames(String show_status);
}
