/*
 * Calls ApiRequests.checkOfflineCall for a user and session in the background and parses the reply
 * into an OfflineCallDataBean. The callback goes to the CallbackAsyncTask2 parent.
 */
package com.misadex;

import com.obdario.chat.data.bean.OfflineCallDataBean;

import org.json.JSONException;

public class OfflineCallTask extends CallbackAsyncTask2<Void, Integer, OfflineCallDataBean> {
    public String userId;
    public String sessionId;

    public OfflineCallTask(ResultCallback7<OfflineCallDataBean> resultCallback, String userId, String sessionId) {
        super(resultCallback);
        this.userId = userId;
        this.sessionId = sessionId;
    }

    @Override
    public OfflineCallDataBean doInBackground(Void... params) throws JSONException {
        OfflineCallDataBean offlineCallDataBean = null;
        HttpClient.HttpResult result = ApiRequests.checkOfflineCall(this.userId, this.sessionId);
        String body = null;
        // A failed request, a non-200 status or an empty body leaves the result null instead of
        // reaching the parser.
        if (result.success && result.statusCode == 200) {
            body = result.body;
        }
        if (StringUtils2.isNotEmpty(body)) {
            offlineCallDataBean = JsonUtils.fromJson(body, OfflineCallDataBean.class);
        }
        return offlineCallDataBean;
    }
}
