/*
 * Sends two string arguments through ApiRequests.sendFeedback in the background and passes the
 * body, or null on failure, to the callback as map entry "result" with code 1.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.view.activity.SetFanngkActivity;

import java.util.HashMap;
import java.util.Map;

public class FanngkQueryTask extends AsyncTask<String, Void, String> {
    public AsyncTaskCallback2 callback = null;

    public FanngkQueryTask(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }

	@Override
	public String doInBackground2(String... args) {
		HttpNet.HttpResult result = ApiRequests.sendFeedback(args[0], args[1]);
		if (result.success && result.statusCode == 200) {
			return result.body;
		}
		return null;
	}

	@Override
	public void onPostExecute(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);

        // The callback fires only when it is a SetFanngkActivity; any other callback gets nothing.
        if (this.callback != null && this.callback instanceof SetFanngkActivity) {
            this.callback.doAfterAscTask(1, map);
        }

	}
}
