package com.misadex;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;

import org.json.JSONObject;

/**
 * One page of a leaderboard: execute(type, offset, limit) asks ranklist.php and hands the reply's
 * JSON (null when the request failed) to the callback on the main thread.
 */
public class RankingRequest extends AsyncTask<String, Void, JSONObject> {
    public AsyncCallbacks.Callback<Void, JSONObject> callback;
    public AsyncTaskHelper.TaskCallback<Void, JSONObject> taskCallback;

    public void setCallback(AsyncCallbacks.Callback<Void, JSONObject> callback) {
        this.callback = callback;
    }

    /**
     * Both callbacks may be set at once. Each gets the result, callback first.
     */
    public void setCallback(AsyncTaskHelper.TaskCallback<Void, JSONObject> taskCallback) {
        this.taskCallback = taskCallback;
    }

    @Override
    public JSONObject doInBackground(String... params) {
        // params must hold type, offset and limit, in that order. Fewer than three throws.
        HttpClient.HttpResult result = HttpApi.fetchRankList(params[0], params[1], params[2]);
        // A null result, a failure, a status other than 200 or an empty body all give null.
        // Listeners must therefore handle a null JSONObject.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
            return null;
        }
        return JsonUtils3.parseJsonObject(result.body, false);
    }

    @Override
    public void onPostExecute(JSONObject result) {
        if (callback != null) {
            callback.onResponse(result);
        }
        if (taskCallback != null) {
            taskCallback.onTaskResult(result);
        }
    }
}
