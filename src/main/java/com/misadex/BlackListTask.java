/*
 * Loads a user's blocked-users list in the background and hands it to the callback in a map under
 * "list", but only when that callback is a BlackListActivity; other callbacks receive nothing.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.more.view.BlackListActivity;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取黑名单的AsyncTask
 */
public class BlackListTask extends AsyncTask<String, Integer, ArrayList<UserBaseInfo>> {

    public AsyncTaskCallback callback = null;

    public BlackListTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public ArrayList<UserBaseInfo> doInBackground(String... params) {
        // Expects the user id first and the token second; passing fewer than two parameters throws
        // ArrayIndexOutOfBoundsException.
        String uid = params[0];
        String token = params[1];
        // Starts empty, so a failed request, a non-200 status or a null body returns an empty list
        // rather than null.
        ArrayList<UserBaseInfo> blacklist = new ArrayList<UserBaseInfo>();

        HttpNet.HttpResult result = HttpApi.getBlacklist(uid, token);

        if (result.success && result.statusCode == 200 && result.body != null) {
            blacklist = new ResponseParser().parseBaseInfoList(result.body);
        }
        return blacklist;
    }

    @Override
    public void onPostExecute(ArrayList<UserBaseInfo> data) {
        Map map = new HashMap();
        map.put("list", data);
        if (callback != null && callback instanceof BlackListActivity) {
            callback.doAfterAscTask(1, map);
        }
    }

}
