package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

/**
 * Deletes chat history on the server (HttpApi.deleteHistoryMessage): from the logged-in user, to
 * a peer (or, for "single_assign", a comma list of ids), the kind ("single_all",
 * "single_conversation", "single_assign") and a message id.
 */
public class MsgSendRequest extends AsyncTaskBase<Void, Integer, CommonTagBean> {
    public String from;
    public String to;
    public String type;
    public String msgId;

    public MsgSendRequest(ResultCallback7<CommonTagBean> callback, String from, String to, String type, String msgId) {
        super(callback);
        this.from = from;
        this.to = to;
        this.type = type;
        this.msgId = msgId;
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.deleteHistoryMessage(from, to, type, msgId);
        // The body is parsed only for a 200 with a non-empty body; any other answer gives a null
        // result. A JSONException is thrown out to AsyncTaskBase.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, CommonTagBean.class);
        }
        return null;
    }
}
