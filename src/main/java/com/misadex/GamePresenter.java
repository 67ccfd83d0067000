/*
 * Presenter that builds verify-code and join-game tasks whose callbacks pass results to the
 * attached view. The constructor registers itself with the view; detachView nulls the view, and
 * every callback checks for null so results arriving after detach are dropped.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.game.model.GameJoinBean;

public class GamePresenter implements GameContract {

    public GameView              view;

    public GamePresenter(GameView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void requestVerifyCode(final boolean showError, String phone) {
        VerifyCodeTask verifyCodeTask = new VerifyCodeTask(phone, new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (view != null) {
                    view.k2(showError);
                }
            }

            @Override
            public void onFailure(ApiError exception) {
                // Failures are forwarded only when showError is set, while success is forwarded in
                // either case together with the flag.
                if (showError && view != null) {
                    view.C4(exception);
                }
            }
        });
        verifyCodeTask.g();
    }

    @Override
    public void joinGame(String code) {
        FetchGameJoinTask joinTask = new FetchGameJoinTask(code, new ResultCallback7<GameJoinBean>() {
            @Override
            public void onSuccess(GameJoinBean result) {
                if (view != null) {
                    view.i0(result);// 加入游戏成功.
                }
            }

            @Override
            public void onFailure(ApiError exception) {
                if (view != null) {
                    view.C4(exception);
                }
            }
        });
        joinTask.g();// 加入游戏.
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        view = null;
    }
}
