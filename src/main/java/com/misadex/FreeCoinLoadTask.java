/*
 * Fetches the free-coin task list using the first argument and hands it to an AsyncTaskCallback2,
 * wrapped in a map under "result", with the caller's code. A failed request, non-200 status or
 * null body leaves the list empty.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeCoinLoadTask extends AsyncTask<String, Void, List> {

    public AsyncTaskCallback2 callback;
    /**
     * The default of 4 is always replaced by the constructor argument.
     */
    public int callbackCode = 4;

    public FreeCoinLoadTask(AsyncTaskCallback2 callback, int callbackCode) {
        this.callback = callback;
        this.callbackCode = callbackCode;
    }

    @Override
    public List doInBackground(String... args) {
        // Starts as an empty list, so a failed request still delivers a list.
        List taskList = new ArrayList();
        // Requires at least one argument; calling execute with none throws
        // ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult response = HttpApi.getTask(args[0]);
        boolean success = response.success
                && response.statusCode == HttpURLConnection.HTTP_OK
                && response.body != null;
        if(success){
            taskList = new ResponseParser().parseTaskList(response.body);
            AppLogs.e("coin_task", "免费赚金币列表为="+taskList);
            AppLogs.e("coin_task", "免费赚金币列表为="+taskList.size());
        }
        return taskList;
    }

    @Override
    public void onPostExecute(List result) {
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("result",result);
        // With no callback the result is dropped.
        if (callback!=null) {
            callback.doAfterAscTask(callbackCode,map);
        }
    }
}
