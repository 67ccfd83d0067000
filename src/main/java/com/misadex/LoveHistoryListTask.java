package com.misadex;

import com.rensavio.obdario.history.api.data.LoveHistoryResult;

import org.json.JSONException;

/**
 * One page of love stories of a kind (HttpApi.fetchStoryList).
 */
public class LoveHistoryListTask extends AsyncTaskBase<String, Integer, LoveHistoryResult> {
    public String type;
    public int offset;
    public int limit;
    public String timestamp;

    public LoveHistoryListTask(String type, int offset, int limit, String timestamp, ResultCallback7<LoveHistoryResult> callback) {
        super(callback);
        this.type = type;
        this.offset = offset;
        this.limit = limit;
        this.timestamp = timestamp;
    }

    @Override
    public LoveHistoryResult doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.fetchStoryList(type, offset, limit, timestamp);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, LoveHistoryResult.class);
        }
        return null;
    }
}
