/*
 * Sends a follow request in the background, records the new follow state locally when errno is 0,
 * and returns the reply JSON with the followed user id added as follow_userid. onPostExecute
 * passes that string and the optional extra to the callback under code 103, with keys resultStr
 * and Object.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowUserTask extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback callback = null;
    public String extra = null;

    /**
     * 侦听器
     */
    public FollowUserTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    /**
     * 侦听器
     *
     * @param extra 添加的额外信息
     */
    public FollowUserTask(AsyncTaskCallback callback, String extra) {
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public String doInBackground(String... params) {
        String resultStr = null;
        HttpClient.HttpResult result = HttpApi.addFollow(params[0], params[1]);
        if (result.success && result.statusCode == 200) {
            resultStr = result.body;
        }

        // A failed, non-200 or empty reply becomes an empty string, never null, so the callback
        // can read it without a null check.
        if (StringUtils.isEmpty(resultStr)) {
            resultStr = "";
        } else {
            JSONObject jsonObject;
            // If parsing or either getInt fails, for example when errno is present but isfollowed
            // is missing, the catch leaves resultStr as the raw body without follow_userid.
            try {
                jsonObject = new JSONObject(resultStr);
                if (jsonObject.has("errno")) {
                    int errno = jsonObject.getInt("errno");
					int isFollowed = jsonObject.getInt("isfollowed");
					jsonObject.put("follow_userid",params[0]);
					if(errno == 0){
                        CommonUtils.updateFollowState(params[0], String.valueOf(isFollowed));
                    }
                }
                resultStr = jsonObject.toString();
            } catch (JSONException e) {
            }
        }
        return resultStr;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("resultStr", result);
        tags.put("Object", extra);
        if (callback != null) {
            callback.doAfterAscTask(103, tags);
        }
    }

}
