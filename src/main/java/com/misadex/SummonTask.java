/*
 * Background request that checks the act-call for a user and token and parses a successful
 * response body into a SummonDataBean for the listener.
 */
package com.misadex;

import com.obdario.chat.entity.SummonDataBean;

public class SummonTask extends AsyncTaskBase<String, Integer, SummonDataBean> {
    public String userId;
    public String token;
    /**
     * Static flag shared by all instances; this class only ever clears it, in onPostExecute.
     */
    public static volatile boolean running;

    public SummonTask(ResultCallback7<SummonDataBean> listener, String userId, String token) {
        super(listener);
        this.userId = userId;
        this.token = token;
    }

    @Override
    public SummonDataBean doInBackground(String... params) {
        HttpClient.HttpResult response = HttpApi.checkActCall(this.userId, token);
        String result;
        // A failed request, a status other than 200 or an empty body gives null instead of a
        // parsed bean.
        if (response.success && response.statusCode == 200) {
            result = response.body;
        } else {
            result = null;
        }
        if (StringUtils2.isNotEmpty(result)) {
            return jsonUtils.fromJson(result, SummonDataBean.class);
        }
        return null;
    }

    @Override
    public void onPostExecute(SummonDataBean result) {
        // running is cleared before the listener receives the result, including when the result is
        // null.
        running = false;
        super.onPostExecute(result);
    }
}
