/*
 * Background task that sends one intimacy mark request built from the stored user, target, token,
 * session and content, then parses the reply into an EditIntimacyBean. The callback is handed to
 * the base task.
 */
package com.misadex;

import com.obdario.model.entity.EditIntimacyBean;

import org.json.JSONException;

public class EditIntimacyTask extends BaseAsyncTask<String, Integer, EditIntimacyBean> {

    public final String userId;
    public final String targetId;
    public final String token;
    public final String sessionId;
    public final String content;


    public EditIntimacyTask(ResultCallback7<EditIntimacyBean> callback, String userId, String targetId, String token, String sessionId, String content) {
        super(callback);
        this.userId = userId;
        this.targetId = targetId;
        this.token = token;
        this.sessionId = sessionId;
        this.content = content;
    }

    /**
     * The varargs are ignored, so every input comes from the constructor. A failed request, a
     * non-200 status or an empty body gives null instead of a bean, and parsing may throw
     * JSONException.
     */
    @Override
    public EditIntimacyBean doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.intimacyMarkAction(userId, targetId, token, sessionId, content);

        if (result.success && result.statusCode == 200 && !StringUtils.isEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, EditIntimacyBean.class);
        }
        return null;
    }
}
