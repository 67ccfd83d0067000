package com.misadex;

import com.obdario.chat.data.bean.IntimacySpaceResult;

/**
 * Loads the intimacy space with a user (intimacy_details.php, as ChatPresenter.loadIntimacyDetail
 * reads it) for the chat screen. The result goes to the callback (onFailure when the request or
 * its answer fails).
 */
public class IntimacySpaceTask extends AsyncTaskBase<String, Integer, IntimacySpaceResult> {
    public String userId;

    public IntimacySpaceTask(ResultCallback7<IntimacySpaceResult> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public IntimacySpaceResult doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.getIntimacyDetails(userId);
        // A missing, unsuccessful, non-200 or empty reply returns null before Gson sees it.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        // Parses the whole body as IntimacySpaceResult; the params passed to execute are not read.
        return gson.fromJson(result.body, IntimacySpaceResult.class);
    }
}
