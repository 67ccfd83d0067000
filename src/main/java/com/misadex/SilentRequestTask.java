/*
 * Background task that calls HttpApi.joinFamilyRoom, ignores the response and always delivers a
 * null BaseBean; the static lastRunTime is shared by all instances.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class SilentRequestTask extends CallbackAsyncTask<String, Integer, BaseBean> {

    public SilentRequestTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public BaseBean doInBackground(String... params) {

        HttpApi.joinFamilyRoom();

        return null;
    }
    public static long lastRunTime;
}
