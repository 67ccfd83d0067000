package com.misadex;

import com.obdario.chat.data.bean.TalkTimeResult;

import org.json.JSONException;

/**
 * Asks how much talk time a call has left (get_talktime.php by call id): its status (0 normal,
 * 1 running short, 2 used up), a reminder and the advice text; null when the request fails or the
 * body is empty.
 */
public class TalkTimeTask extends AsyncTaskBase<String, Integer, TalkTimeResult> {
    public final String callId;

    public TalkTimeTask(String callId, ResultCallback7<TalkTimeResult> callback) {
        super(callback);
        // The call id is fixed here, and doInBackground ignores its params.
        this.callId = callId;
    }

    @Override
    public TalkTimeResult doInBackground(String... params) throws JSONException {
        // The request always uses the constructor's call id, whatever is passed to execute.
        HttpClient.HttpResult result = ApiRequests.getTalkTime(callId);
        // A failed request, a status other than 200 or an empty body all give null. The callback
        // must handle that.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, TalkTimeResult.class);
        }
        return null;
    }
}
