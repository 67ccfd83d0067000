/*
 * Background task that fetches the intimacy details of userId with token and parses the reply into
 * an HBaseBean wrapping a ProgressPopBean.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.data.ProgressPopBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class ProgressPopTask extends BaseAsyncTask<String, String, HBaseBean<ProgressPopBean>> {
    public String userId;
    public String token;

    public ProgressPopTask(String userId, String token, ResultCallback7<HBaseBean<ProgressPopBean>> callback) {
        super(callback);
        this.userId = userId;
        this.token = token;
    }

    @Override
    public HBaseBean<ProgressPopBean> doInBackground(String... params) throws JSONException {

        HttpClient.HttpResult httpResult = HttpApi.fetchIntimacyDetails(userId, token);
        String result = "";
        // A failed request, a non-200 status or an empty body all leave result empty, so the task
        // returns null.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(result)) {
            // The TypeToken keeps the full generic type, so the parser can build the nested
            // ProgressPopBean.
            Type type = new TypeToken<HBaseBean<ProgressPopBean>>() {
            }.getType();
            return jsonParser.fromJsonType(result, type);
        }

        return null;
    }
}
