/*
 * Runs an invite-verify HTTP request in the background and parses the response body into a
 * BaseBean; a blank url or param, a failed request, a non-200 status or an empty body all yield
 * null.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class BeanLoadTask2 extends CallbackAsyncTask2<Void, Void, BaseBean> {
    public String url;
    public String param;

    public BeanLoadTask2(ResultCallback7<BaseBean> cb, String url, String param) {
        super(cb);
        this.url = url;
        this.param = param;
    }

    @Override
    public BaseBean doInBackground(Void... voids) throws JSONException {
        if (StringUtils2.isBlank(url) || StringUtils2.isBlank(param)) {
            return null;
        }

        HttpNet.HttpResult result = HttpApi.inviteVerify(url, param);
        // A failure or non-200 status becomes an empty string, so the blank check below returns
        // null.
        String json = result.success && result.statusCode == 200 ? result.body : "";
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        return new GsonParser().fromJson(json, BaseBean.class);
    }
}
