/*
 * Requests the love-story start data off the main thread and parses the whole body into
 * LoveHistoryInitResult. The params are ignored. A failed request, a non-200 status or an empty
 * body gives null.
 */
package com.misadex;

import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;

import org.json.JSONException;

/**
 * The love-story page's start data (HttpApi.fetchStoryInit).
 */
public class LoveHistoryInitTask extends AsyncTaskBase<String, Integer, LoveHistoryInitResult> {

    public LoveHistoryInitTask(ResultCallback7<LoveHistoryInitResult> callback) {
        super(callback);
    }

    @Override
    public LoveHistoryInitResult doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.fetchStoryInit();
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, LoveHistoryInitResult.class);
        }
        return null;
    }
}
