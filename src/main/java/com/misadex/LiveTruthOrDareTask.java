/*
 * Fetches challenge info for a user, a target and a session in the background and parses the
 * response into an HBaseBean<LiveTruthOrDareInfoBean>. The callback goes to BaseAsyncTask, and the
 * three ids wait in fields until doInBackground runs.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveTruthOrDareInfoBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class LiveTruthOrDareTask extends BaseAsyncTask<Void, Integer, HBaseBean<LiveTruthOrDareInfoBean>> {

    public String sessionId;
    public String targetId;
    public String userId;

    public LiveTruthOrDareTask(ResultCallback7<HBaseBean<LiveTruthOrDareInfoBean>> taskCallback, String userId, String targetId, String sessionId) {
        super(taskCallback);
        this.userId = userId;
        this.targetId = targetId;
        this.sessionId = sessionId;
    }

    @Override
    public HBaseBean<LiveTruthOrDareInfoBean> doInBackground(Void... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.fetchChallengeInfo(userId, targetId, sessionId);
        String body = null;
        // Only a successful request with status 200 yields a body; any other outcome makes the
        // method return null.
        if (result.success) {
            if (result.statusCode == 200) {
                body = result.body;
            }
        }
        HBaseBean<LiveTruthOrDareInfoBean> bean = null;

        if (StringUtils2.isNotEmpty(body)) {
            // The anonymous TypeToken subclass keeps the generic argument that erasure would drop,
            // so the nested type reaches JsonUtils.fromJson intact.
            Type type = new TypeToken<HBaseBean<LiveTruthOrDareInfoBean>>() {
            }.getType();
            bean = JsonUtils.fromJson(body, type);
        }
        return bean;
    }
}
