/*
 * Sends the cancel-logout request through HttpApi with no arguments and parses the JSON reply into
 * CancelLogoutBean. That class adds nothing to BaseBean, so the result carries only BaseBean's
 * fields.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.AsyncRequestTask;
import com.misadex.HttpApi;
import com.misadex.HttpClient;

public class CancelLogoutAsyncTask extends AsyncRequestTask<CancelLogoutAsyncTask.CancelLogoutBean> {

    public CancelLogoutAsyncTask(Callback2<CancelLogoutBean> callback) {
        super(callback);
    }

    @Override
    public HttpClient.HttpResult fetchResponse() {
        return HttpApi.cancelLogout();
    }

    @Override
    public CancelLogoutBean parseResult(String resultJson) {
        return requestParams.fromJson(resultJson, CancelLogoutBean.class);
    }

    public static class CancelLogoutBean extends BaseBean {

    }
}
