/*
 * Background task that sends the invite user-info request for requestKey and parses the reply. The
 * parsed result, or null, is passed on through BaseAsyncTask's onPostExecute.
 */
package com.misadex;

import com.obdario.me.model.result.InviteImproveUserInfoResult;

import org.json.JSONException;

public class InviteInfoTask extends BaseAsyncTask<Void, Integer, InviteImproveUserInfoResult> {
    /**
     * Shared across all instances; onPostExecute resets it to false.
     */
    public static volatile boolean loading;
    public String requestKey;
    public InviteInfoTask(String requestKey, ResultCallback7<InviteImproveUserInfoResult> callback) {
        super(callback);
        this.requestKey = requestKey;
    }

    @Override
    public InviteImproveUserInfoResult doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = ApiRequests.improveInviteUserInfo(requestKey);
        // Only a successful call with status 200 and a non-empty body is parsed; anything else
        // yields null.
        if (result.success && (result.statusCode == 200)) {
            String res = result.body;
            if (StringUtils2.isNotEmpty(res)) {
                return JsonUtils.fromJson(res, InviteImproveUserInfoResult.class);
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(InviteImproveUserInfoResult s) {
        // The flag is cleared before the base class handles the result.
        loading = false;
        super.onPostExecute(s);
    }
}
