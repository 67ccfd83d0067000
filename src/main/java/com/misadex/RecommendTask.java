/*
 * Sends a recommendation request in the background and reports the server's errno to the callback
 * under code 130. A fixed failure message goes along under key content.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendTask extends AsyncTask<String, Integer, Integer> {
    /**
     * 侦听器
     */
    public AsyncTaskCallback callback = null;
    /**
     * Added to every result as content, whatever the errno.
     */
    public String failMessage = "推荐失败";
    public RecommendTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    /**
     * 任务开始
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 设置数据
     */
    @Override
    public Integer doInBackground(String... param) {
        // Needs three params, all passed to getRecommendedHot in order.
        HttpClient.HttpResult result = HttpApi.getRecommendedHot(param[0], param[1], param[2]);

        // A failed request, a non-200 status, a non-JSON body or a missing errno all give -1, so
        // callers cannot tell those cases apart, nor from a server errno of -1.
        if (result.success && result.statusCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(result.body);
                if (jsonObject.has("errno")) {
                    return jsonObject.getInt("errno");
                }
            } catch (JSONException e) {
            }
        }
        return -1;
    }

    /**
     * 任务完成
     */
    @Override
    public void onPostExecute(Integer result) {
        Map<String, Object> rst = new HashMap<String, Object>();
        rst.put("errno", result);
        rst.put("content", failMessage);
        if (callback != null) {
            callback.doAfterAscTask(130, rst);
        }
    }

}
