/*
 * Sends a delete-follow request for one user id off the main thread, toggles the local follow
 * state on success, and reports the outcome as a map holding "suc" to an AsyncTaskCallback2.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.more.view.FocusListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户关注Task
 */
public class FollowUserTask2 extends AsyncTask<String, Void, Boolean> {

    public AsyncTaskCallback2 listener = null;
    /**
     * -1 means no type was given.
     */
    public int type = -1; // 自定义的请求类型



    public FollowUserTask2(AsyncTaskCallback2 listener) {

        this.listener = listener;
    }



    public FollowUserTask2(AsyncTaskCallback2 listener, int type) {

        this.listener = listener;
        this.type = type;
    }

    @Override
    public Boolean doInBackground(String... params) {
        boolean suc = false;
        // An empty id returns false with no request; a non-numeric id makes Long.parseLong throw.
        if (!TextUtils.isEmpty(params[0])) {
            HttpClient.HttpResult result = HttpApi.deleteFollow(Long.parseLong(params[0]));
            // Success needs all three: a successful transport, status 200, and a body that
            // ResponseParser accepts. Only then is the follow state for that id toggled.
            if (result.success && result.statusCode == 200) {
                ResponseParser parser = new ResponseParser();
                suc = parser.isSuccess(result.body);
                if (suc) {
                    CommonUtils.toggleFollow(params[0]);
                }
            }
        }
        return suc;
    }



    @Override
    public void onPostExecute(Boolean suc) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("suc", suc);
        if (null != listener) {
            // A FocusListActivity listener is always called with task id 2. Other listeners are
            // called only when type is above -1, so the one-argument constructor gives them no
            // callback.
            if (listener instanceof FocusListActivity) {
                listener.doAfterAscTask(2, map);
            } else {
                if (type > -1)
                    listener.doAfterAscTask(type, map);
            }
        }
    }
}
