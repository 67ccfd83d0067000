package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

/**
 * Asks the message server for the message list count once the local list changed
 * (HttpApi.getMessageListCount, the message host's request without arguments).
 */
public class MsgSyncRequest extends AsyncTaskBase<Void, Integer, CommonTagBean> {

    public MsgSyncRequest(ResultCallback7<CommonTagBean> callback) {
        super(callback);
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getMessageListCount();
        // The body is parsed only for a 200 with a non-empty body; any other answer gives null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, CommonTagBean.class);
        }
        return null;
    }
}
