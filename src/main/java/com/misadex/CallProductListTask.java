/*
 * Fetches the call product list off the main thread and hands the parsed CallProductListBean to
 * the callback given to the base task.
 */
package com.misadex;

import com.obdario.chat.entity.CallProductListBean;

import org.json.JSONException;

public class CallProductListTask extends AsyncTaskBase<String, String, CallProductListBean> {

    public CallProductListTask(ResultCallback7<CallProductListBean> callback) {
        super(callback);
    }

    @Override
    public CallProductListBean doInBackground(String... params) throws JSONException {
        String result = null;
        HttpClient.HttpResult httpResult = HttpApi.fetchCallProductList();
        // Only a successful request with status 200 supplies a body; otherwise result stays null
        // and the method returns null without parsing.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(result)) {
            return JsonUtils.fromJson(result,CallProductListBean.class);
        } else {
            return null;
        }
    }
}
