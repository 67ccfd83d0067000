/*
 * Loads the game list for a sex value in a GameListTask and forwards the list or the error to its
 * IGameListView. The constructor registers itself with the view. detachView clears the reference,
 * and both callbacks check it, so results arriving after detach are dropped.
 */
package com.misadex;

import com.obdario.chat.model.bean.GameListBean;

public class GameListPresenter implements IGameListPresenter {

    public IGameListView view;

    public GameListPresenter(IGameListView view) {
        super();
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void start() {
        //空实现
    }


    @Override
    public void detachView() {
        view = null;
    }



    @Override
    public void loadGameList(String sex) {
        GameListTask task = new GameListTask(new ResultCallback7<GameListBean>() {
            @Override
            public void onSuccess(GameListBean result) {
                // Any level of the response may be absent; an empty list still reaches the view.
                if (view != null && result != null && result.getData() != null && result.getData().getGame_list() != null) {
                    view.showGameList(result.getData().getGame_list());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        }, sex);
        // The sex value already went to the constructor, so an empty argument array suffices.
        task.execute(new String[0]);
    }
}
