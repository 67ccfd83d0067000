/*
 * Fetches one of two watch lists in the background and hands it to an AsyncTaskCallback, wrapped
 * in a map under the key "list".
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.more.entity.WatchEntity;
import com.obdario.more.view.WatchActivity;
import com.obdario.more.view.fragment.MyWatchFrament;
import com.obdario.more.view.fragment.WatchMeFrament;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchListTask extends AsyncTask<Integer, Integer, List<WatchEntity>> {
    public AsyncTaskCallback listener = null;

    public WatchListTask(AsyncTaskCallback listener){
        this.listener = listener;
    }
    @Override
    public List<WatchEntity> doInBackground(Integer... integers) {
        // The first argument picks the list: 0 requests fetchWatchMe, and any other value requests
        // getMyWatch.
        int type = integers[0];
        // Starts empty, so a failed request or missing body yields an empty list rather than null.
        List<WatchEntity> list = new ArrayList<>();
        HttpNet.HttpResult httpResult;
        if (type == 0) {
            httpResult = HttpApi.fetchWatchMe();
        } else {
            httpResult = HttpApi.getMyWatch();
        }
        if (httpResult.success && httpResult.statusCode == 200 && httpResult.body!=null) {
            list = new ResponseParser().parseWatchList(type, httpResult.body);
        }
        return list;
    }

    @Override
    public void onPostExecute(List<WatchEntity> list) {
        Map<String, Object> result = new HashMap<>();
        result.put("list",list);
        if(listener!=null){
            // The code passed depends on the listener's type: 0 for WatchActivity and
            // WatchMeFrament, 1 for MyWatchFrament; any other listener gets no callback.
            if(listener instanceof WatchActivity){
                listener.doAfterAscTask(0, result);
            }else if(listener instanceof WatchMeFrament){
                listener.doAfterAscTask(0, result);
            }else if(listener instanceof MyWatchFrament){
                listener.doAfterAscTask(1, result);
            }
        }
    }
}
