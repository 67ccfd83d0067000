/*
 * Posts content to the conversation named by targetId on the background thread through
 * HttpApi.receiveChatterbox, and parses a successful 200 body into a ChatBoxSendBean. Both inputs
 * come from the constructor fields; the varargs params are not read.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.model.bean.ChatBoxSendBean;

import org.json.JSONException;

public class ChatBoxSendTask extends AsyncTaskBase<String, Integer, BaseBean> {

    public String targetId;

    public String content;

    public ChatBoxSendTask(ResultCallback7<BaseBean> taskCallback, String targetId, String content) {
        super(taskCallback);
        this.targetId = targetId;
        this.content = content;
    }

    @Override
    public BaseBean doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.receiveChatterbox(targetId, content);
        String result = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        // A failed request, a status other than 200 or a blank body all end here with null, so
        // callers must treat null as the failure result.
        if (StringUtils2.isBlank(result)) {
            return null;
        } else {
            return JsonUtils.parseObject(result, ChatBoxSendBean.class);
        }
    }
}
