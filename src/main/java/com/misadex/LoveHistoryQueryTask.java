package com.misadex;

import com.rensavio.obdario.history.api.data.LoveHistoryResult;

import org.json.JSONException;

/**
 * Posts a comment on a love story (HttpApi.publishStoryComment); the answer's content is shown to the user.
 */
public class LoveHistoryQueryTask extends AsyncTaskBase<String, Integer, LoveHistoryResult> {
    public String storyId;
    public String text;

    public LoveHistoryQueryTask(String storyId, String text, ResultCallback7<LoveHistoryResult> callback) {
        super(callback);
        this.storyId = storyId;
        this.text = text;
    }

    @Override
    public LoveHistoryResult doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.publishStoryComment(storyId, text);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, LoveHistoryResult.class);
        }
        return null;
    }
}
