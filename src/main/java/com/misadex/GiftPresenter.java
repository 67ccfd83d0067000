/*
 * Presenter linking a GiftView to gift requests. The constructor registers itself with the view,
 * and onResult starts a GiftRequestTask2 with the chat id, user id, gift id and scene. The
 * callback forwards a MyGiftBean or an ApiError to the view, unless detachView has cleared it
 * first, in which case the result is dropped.
 */
package com.misadex;

import com.obdario.chat.entity.MyGiftBean;

public class GiftPresenter implements ResultListener {

    public GiftView view;

    public GiftPresenter(GiftView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onResult(String serverChatId, String userid, String giftId, String scene) {
        GiftRequestTask2 task = new GiftRequestTask2(new ResultCallback7<MyGiftBean>() {
            @Override
            public void onSuccess(MyGiftBean model) {
                if (view != null)
                    view.onGiftReceived(model);
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null)
                    view.onGiftError(error);
            }
        }, serverChatId, userid, giftId, scene);
        task.execute2();
    }
}
