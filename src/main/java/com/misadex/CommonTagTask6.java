/*
 * Fetches a common-tag check for the stored tag id in the background and parses the reply into a
 * CommonTagBean.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

public class CommonTagTask6 extends BaseAsyncTask<String, Integer, CommonTagBean> {
    public String tagId;

    public CommonTagTask6(ResultCallback7<CommonTagBean> listener, String tagId) {
        super(listener);
        this.tagId = tagId;
    }

    @Override
    public CommonTagBean doInBackground(String... params) throws JSONException {
        String result = null;
        // params is ignored; only the tag id set in the constructor goes into the request.
        HttpClient.HttpResult httpResult = HttpApi.checkCommon(this.tagId);
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }

        // Failed requests, non-200 statuses and blank bodies all return null without parsing.
        if (StringUtils2.isBlank(result)) {
            return null;
        }
        CommonTagBean tagBean = jsonUtils.fromJson(result, CommonTagBean.class);
        // The parsed bean's errno, popup and tag are handled by BaseAsyncTask.onPostExecute.
        return tagBean;
    }
}
