/*
 * Background task that fetches verification info for one tag and keyword and parses the JSON body
 * into a CommonTagBean.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

public class CommonTagTask16 extends AsyncTaskBase<String, Integer, CommonTagBean> {
    public String tag = "";
    public String keyword = "";

    public CommonTagTask16(ResultCallback7<CommonTagBean> callback, String tag, String keyword) {
        super(callback);
        this.tag = tag;
        this.keyword = keyword;
    }

    @Override
    public CommonTagBean doInBackground(String... objects) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getVerifyInfo(tag, keyword);
        String jsonStr = null;
        if (result.success && result.statusCode == 200) {
            jsonStr = result.body;
        }
        // Returns null when the request failed, the status is not 200 or the body is blank; a
        // JSONException from parsing goes to the caller.
        if (StringUtils2.isBlank(jsonStr)) {
            return null;
        }
        CommonTagBean bean = new JsonParser().fromJson(jsonStr, CommonTagBean.class);
        return bean;
    }
}
