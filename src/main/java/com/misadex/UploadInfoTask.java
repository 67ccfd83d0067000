/*
 * Background task that reports one event string, given at construction, and parses a 200 reply
 * into an UploadInfoBean; a failed request, another status or an empty body gives null.
 */
package com.misadex;

import com.obdario.chat.model.bean.UploadInfoBean;

import org.json.JSONException;

public class UploadInfoTask extends BaseAsyncTask<String, Integer, UploadInfoBean> {

    public String eventData;

    public UploadInfoTask(ResultCallback7<UploadInfoBean> callback, String eventType) {
        super(callback);
        // The constructor argument eventType is stored as eventData and sent unchanged by
        // doInBackground, which ignores its own varargs.
        this.eventData = eventType;
    }

    @Override
    public UploadInfoBean doInBackground(String... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.reportEvent(this.eventData);

        String response = (result.success && result.statusCode == 200) ? result.body : null;
        if (StringUtils.isEmpty(response)) {
            return null;
        }
        return JsonUtils.fromJson(response, UploadInfoBean.class);
    }
}
