/*
 * Connects an authentication view to two background requests. The constructor registers this
 * presenter with the view. Each callback checks the view for null, so results that arrive after
 * detach are dropped.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.AuthenticationResult;

public class ProfilePresenter2 implements AuthenticationPresenter {

    public AuthenticationView view;

    public ProfilePresenter2(AuthenticationView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void start() {

    }

    @Override
    public void authenticate(String extra, String realName) {
        // Passes extra and realName to the task unchanged. On success the view gets the task's
        // result, and on failure it gets the error.
        new AuthenticationTask(new ResultCallback7<AuthenticationResult>() {
            @Override
            public void onSuccess(AuthenticationResult result) {
                if (null != view) {
                    view.onAuthResult(result);
                }
            }

            @Override
            public void onFailure(ApiError cError) {
                if (null != view) {
                    view.onError(cError);
                }
            }
        }, extra, realName).executeTask();
    }

    @Override
    public void updateState(String url, String params, final boolean state) {
        // Posts params to the given url. On success the view is told the state the caller passed
        // in, because the response body is not read.
        new JsonRequestTask3(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (null != view) {
                    view.onVerifyStateChanged(state);
                }
            }

            @Override
            public void onFailure(ApiError cError) {
                if (null != view) {
                    view.onError(cError);
                }
            }
        }, url, params).executeTask();
    }


}
