package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The change-mobile verification's request about the account the number is bound to
 * (MainPresenter.onEventL4, with that account's user id). The tree names no endpoint for it, so
 * the task sends nothing and the callback gets onFailure (the network error); nothing calls
 * onEventL4 in this version.
 */
public class UserInfoTask2 extends AsyncTaskBase<String, Integer, BaseBean> {
    public String toBindingUserId;

    public UserInfoTask2(ResultCallback7<BaseBean> callback, String toBindingUserId) {
        super(callback);
        this.toBindingUserId = toBindingUserId;
    }

    @Override
    public BaseBean doInBackground(String... params) {
        return null;
    }
}
