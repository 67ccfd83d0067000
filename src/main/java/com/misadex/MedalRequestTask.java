/*
 * Posts a medal setting in the background and reports, with the medal type, whether the server
 * accepted it through AsyncTaskCallback2.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.live.view.MyMedalDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/////////////////////////////////////////////////////////////////////////
// MedalRequestTask设置勋章后处理
/////////////////////////////////////////////////////////////////////////
public class MedalRequestTask extends AsyncTask<String, Integer, Boolean> {
    public AsyncTaskCallback2 listener = null;
    public String medalType = "";

    public MedalRequestTask(AsyncTaskCallback2 lis) {
        this.listener = lis;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // params must hold at least four values (medal type, target uid, show flag, user id) in
        // that order, or indexing throws; medalType is kept in a field because onPostExecute needs
        // it.
        medalType = params[0];
        String targetUid = params[1];
        String isShow = params[2];
        String userid = params[3];

        HttpNet.HttpResult httpResult = ApiRequests.setMedal(medalType, targetUid, isShow, userid);

        if (httpResult.isSuccess && httpResult.statusCode == 200) {
            String body = httpResult.body;
            if (!StringUtils.isEmpty(body)) {
                JSONObject jsonData = JsonUtils3.parseJsonObject(body, false);
                // Success needs HTTP 200, a non-empty body that parses to a JSON object, and an
                // errno of 0; a non-integer errno throws JSONException, which is printed and gives
                // false.
                if (jsonData != null && jsonData.has("errno")) {
                    try {
                        if (jsonData.getInt("errno") == 0) {
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        Map<String, Object> map = new HashMap<>();
        map.put("suc", result);
        map.put("type", medalType);
        // Only a listener that is a MyMedalDialog gets the result, under code 2 with keys suc and
        // type; any other listener type is passed over without a call.
        if (null != listener && listener instanceof MyMedalDialog) {
            listener.doAfterAscTask(2, map);
        }
    }
}
