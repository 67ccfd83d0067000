/*
 * Background task that fetches one page of comments for a love-history entry through
 * HttpApi.fetchStoryCommentList. It parses the body into a LoveHistoryCommentListResult for the
 * callback.
 */
package com.misadex;

import com.rensavio.obdario.history.api.data.LoveHistoryCommentListResult;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class LoveHistoryCommentListTask extends AsyncTaskBase<String, Integer, LoveHistoryCommentListResult> {
    /**
     * Set at construction and read in doInBackground; historyId, page and pageSize are passed to
     * the request unchanged.
     */
    public String historyId;

    public int page;
    public int pageSize;

    public LoveHistoryCommentListTask(String historyId, int page, int pageSize, ResultCallback7<LoveHistoryCommentListResult> callback) {
        super(callback);
        this.historyId = historyId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public LoveHistoryCommentListResult doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.fetchStoryCommentList(historyId, page, pageSize);
        String body = null;
        // Only a successful HTTP 200 response supplies a body; any other outcome, or a blank body,
        // makes the task return null.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            body = result.body;
        }
        if (StringUtils.isBlank(body)) {
            return null;
        }
        return GsonUtils.fromJson(body, LoveHistoryCommentListResult.class);
    }
}
