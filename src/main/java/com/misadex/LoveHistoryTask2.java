/*
 * Background task that requests one page of a user's story list for a query key and parses the
 * JSON into a LoveHistoryResult.
 */
package com.misadex;

import com.rensavio.obdario.history.api.data.LoveHistoryResult;

import org.json.JSONException;

public class LoveHistoryTask2 extends AsyncTaskBase<String, Integer, LoveHistoryResult> {
    public String queryKey;
    public String userId;
    public int pageIndex;
    public int pageSize;

    public LoveHistoryTask2(String userId, int pageIndex, int pageSize, String queryKey, ResultCallback7<LoveHistoryResult> source) {
        super(source);
        this.userId = userId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.queryKey = queryKey;
    }

    @Override
    public LoveHistoryResult doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.fetchStoryList(userId, pageIndex, pageSize, queryKey);
        String json = null;
        // Only a successful status-200 response yields a body; any other outcome, or a blank body,
        // makes the task return null.
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        if (StringUtils.isBlank(json)) {
            return null;
        }
        return GsonHelper.fromJson(json, LoveHistoryResult.class);
    }
}
