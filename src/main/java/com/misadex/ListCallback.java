package com.misadex;

import com.obdario.live.entity.MultiUserListBean;
import com.obdario.model.entity.HBaseBean;

/**
 * The answer of a polled room user list request (LiveRoomPresenter's poll): the list goes to the
 * presenter's room view, a failure as its exit error, as for a request without a caller callback.
 */
public class ListCallback implements ResultCallback7<HBaseBean<MultiUserListBean>> {
    public final LiveRoomPresenter presenter;

    public ListCallback(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HBaseBean<MultiUserListBean> data) {
        // Once the screen is gone (mainView null) the answer is dropped. A null list is never
        // shown.
        if (presenter.mainView != null && data != null) {
            presenter.mainView.showUserList(data);
        }
    }

    @Override
    public void onFailure(ApiError error) {
        if (presenter.mainView != null) {
            presenter.mainView.onExitError(error);
        }
    }
}
