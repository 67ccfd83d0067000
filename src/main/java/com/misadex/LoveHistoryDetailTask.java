/*
 * Background task that fetches one story detail for the history_id given at construction and
 * parses it into a LoveHistoryDetailResult.
 */
package com.misadex;

import com.rensavio.obdario.history.api.data.LoveHistoryDetailResult;

import org.json.JSONException;

public class LoveHistoryDetailTask extends AsyncTaskBase<String, Integer, LoveHistoryDetailResult> {

    public String history_id;

    public LoveHistoryDetailTask(String history_id, ResultCallback7<LoveHistoryDetailResult> callback) {
        super(callback);
        this.history_id = history_id;
    }

    @Override
    public LoveHistoryDetailResult doInBackground(String... strings) throws JSONException {

        HttpClient.HttpResult result = HttpApi.fetchStoryDetail(this.history_id);
        String response = (result.success && result.statusCode == 200) ? result.body : null;
        if (StringUtils2.isBlank(response)) {
            return null;
        }
        return new JsonParser().fromJson(response, LoveHistoryDetailResult.class);
    }

}
