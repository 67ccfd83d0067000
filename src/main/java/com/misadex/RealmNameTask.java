/*
 * Fetches the server address in the background and acts only on a successful 200 response whose
 * JSON has errno 0. The encrypted data field is decrypted and saved under both baseUrl and
 * reserve_baseUrl. The help_data field is decrypted and handed to HttpApi.saveSdkHelpInfo when it
 * is not empty. The task's result is always an empty string, so callers see its effect only
 * through stored preferences.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.dorrerel.http.MyCrpty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：(获取域名的异步任务)
 */
public class RealmNameTask extends AsyncTask<String, Integer, String> {

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    public String doInBackground(String... params) {
        HttpClient.HttpResult httpResult = HttpApi.fetchRealmInterface();
        String data;
        if(httpResult.success && httpResult.statusCode == 200) {
            data = httpResult.body;
        } else {
            data = null;
        }
        if (!StringUtil.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // A body with no errno counts as -1, so nothing is stored from it.
                int errno = jsonObject.has("errno") ? jsonObject.getInt("errno") : -1;
                if (errno == 0) {

                    if (jsonObject.has("data")) {
                        //域名
                        data = jsonObject.getString("data");
                        data = MyCrpty.serverCrptyDecryp(data, "YOUR_DECRYPT_KEY");
                        AppLog.logDetail("GetRealmNameAsyncTask", "域名", "data:" + data);
                        // baseUrl is written before help_data is read, so a JSON error in
                        // help_data still keeps the new address.
                        PrefsUtils.putString("baseUrl", data);
                        PrefsUtils.putString("reserve_baseUrl", data);
                        AppLog.logDetail("GetRealmNameAsyncTask", "域名", "baseUrl:" + data);
                        AppLog.logDetail("GetRealmNameAsyncTask", "域名", "reserve_baseUrl:" + data);
                    }
                    if (jsonObject.has("help_data")) {
                        //帮助信息
                        String helpData = jsonObject.getString("help_data");
                        helpData = MyCrpty.serverCrptyDecryp(helpData, "YOUR_DECRYPT_KEY");
                        if (StringUtils2.isNotEmpty(helpData)) {
                            AppLog.logDetail("GetRealmNameAsyncTask", "域名", "helpInf:" + helpData);
                            HttpApi.saveSdkHelpInfo(helpData);
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        // The same empty string is returned whether or not anything was saved.
        return "";
    }
}
