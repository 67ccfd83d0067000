/*
 * Asks the server whether a reward was granted and reports the outcome to a callback.
 * doInBackground takes the reward id from params[0] and yields true only when the call succeeds
 * with status 200 and the body parses as success. onPostExecute puts the Boolean under the key
 * "result" and passes it with requestCode to the callback, if one is set.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;

import java.util.HashMap;
import java.util.Map;

/**
 * Des:检查是否成功领取到奖励
 */

public class CheckRewardTask extends AsyncTask<String, Void, Boolean> {

    public AsyncTaskCallback callback = null;
    public int requestCode = 7;

    public CheckRewardTask(AsyncTaskCallback callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // params must hold at least one element, or indexing params[0] throws.
        HttpClient.HttpResult httpResult = HttpApi.getReward(params[0]);
        if (httpResult.success && httpResult.statusCode == 200) {
            ResponseParser parser = new ResponseParser();
            boolean answer = parser.isSuccess(httpResult.body);
            AppLogs.e("rewardtag", "领取是否成功=" + answer);
            if (answer) {
                return answer;
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        Map<String, Object> resultParams = new HashMap<>();
        resultParams.put("result", result);
        if (callback != null) {
            callback.doAfterAscTask(requestCode, resultParams);
        }
    }
}
