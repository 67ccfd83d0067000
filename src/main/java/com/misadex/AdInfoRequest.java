/*
 * Fetches ad info from the stored URL on the background thread and parses the response JSON into
 * an AdInfoBean for the base task's callback. A parsed bean with a nonzero errno is first passed
 * to the inherited error handler and is still returned.
 */
package com.misadex;

import com.obdario.discover.model.bean.AdInfoBean;

public class AdInfoRequest extends CallbackAsyncTask2<String, Integer, AdInfoBean> {

    public String url = "";

    public AdInfoRequest(ResultCallback7<AdInfoBean> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public AdInfoBean doInBackground(String... params) {
        HttpNet.HttpResult ad = HttpApi.getAd(this.url);
        // Only a successful response with status 200 gives a body; any other outcome, or an empty
        // body, yields null.
        String body = (ad.success && ad.statusCode == 200) ? ad.body : null;
        if (StringUtils.isEmpty(body)) {
            return null;
        }
        AdInfoBean adInfoBean = this.jsonParser.fromJson(body, AdInfoBean.class);
        if (adInfoBean != null && adInfoBean.getErrno() != 0) {
            this.networkError.handleError(adInfoBean);
        }
        return adInfoBean;
    }
}
