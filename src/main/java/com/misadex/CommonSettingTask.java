/*
 * Background task that requests the privacy setting and parses it into a CommonSettingBean.
 */
package com.misadex;

import com.obdario.common.model.bean.CommonSettingBean;

import org.json.JSONException;

public class CommonSettingTask extends BaseHttpTask<String, Integer, CommonSettingBean> {

    public CommonSettingTask(ResultCallback7<CommonSettingBean> callback) {
        super(callback);
    }

    @Override
    public CommonSettingBean doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getPrivacySetting();
        CommonSettingBean bean = null;
        // Only a non-null body from a successful 200 response is parsed; every other case returns
        // null.
        if (result.success && result.statusCode == 200 && result.body != null) {
            JsonParser parser = new JsonParser();
            bean = parser.fromJson(result.body, CommonSettingBean.class);
        }
        return bean;
    }
}
