/*
 * Fetches the friend-init parameters in the background and, on a 200 response, stores the body
 * under "oneKeyAccostParameters". It is saved through CacheManager asynchronously or in
 * preferences, depending on the after-bean's sp_optimize flag. The task result is always the empty
 * string, so readers take the value from that storage.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;

public class FetchAccostParamsTask extends AsyncTask<String, Integer, String> {
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        String accostParams = "";
        HttpClient.HttpResult httpResult =  HttpApi.initFriend();

        if (httpResult.success) {
            int httpStatus = httpResult.statusCode;
            if (httpStatus == 200) {
                accostParams = httpResult.body;
                if (ApplicationBase.getAfterBean().getSp_optimize()) {
                    CacheManager.getInstance().saveAsync("oneKeyAccostParameters", accostParams);
                } else {
                    PrefsUtils.putString("oneKeyAccostParameters", accostParams);
                }
            }else{
                accostParams = "";
            }
        }
        return "";
    }
}
