/*
 * Background task that sends userId, targetId, type, content and extra to HttpApi.markIntimacy and
 * parses the reply into an EditIntimacyBean.
 */
package com.misadex;

import com.obdario.model.entity.EditIntimacyBean;

import org.json.JSONException;

public class EditIntimacyTask2 extends BaseAsyncTask<String, Integer, EditIntimacyBean> {

    public final String userId;
    public final String targetId;
    public final String type;
    public final String content;
    public final String extra;

    public EditIntimacyTask2(ResultCallback7<EditIntimacyBean> stateMachineCallback, String userId, String targetId, String type, String content, String extra) {
        super(stateMachineCallback);
        this.userId = userId;
        this.targetId = targetId;
        this.type = type;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public EditIntimacyBean doInBackground(String... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.markIntimacy(userId, targetId, type, content, extra);
        String resultStr = null;
        // Only a successful 200 response keeps its body. A null or empty body returns null, and
        // malformed JSON surfaces as a JSONException.
        if (result.success && result.statusCode == 200) {
            resultStr = result.body;
        }
        if (!StringUtils.isEmpty(resultStr)) {
            return JsonUtils.fromJson(resultStr, EditIntimacyBean.class);
        }

        return null;
    }
}
