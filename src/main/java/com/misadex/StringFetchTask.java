/*
 * Runs the create-family check on a background thread and delivers the body to the callback under
 * "resultStr", with task code 100. A failed, non-200 or empty response becomes an empty string.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class StringFetchTask extends AsyncTask<String, Integer, String> {


    public AsyncTaskCallback callback = null;


    /**
     * Passed as the first argument of checkCreateFamily. The constructor sets it to an empty
     * string and nothing here changes it.
     */
    public String url="";



    public StringFetchTask(AsyncTaskCallback callback) {
        super();
        this.callback = callback;
        url = "";
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        String resultStr = null;

        String fetchUrl =url;
        HttpNet.HttpResult result = HttpApi.checkCreateFamily(fetchUrl,"");
        if (result.success && result.statusCode == 200) {
            resultStr = result.body;
        }
        if (StringUtils.isEmpty(resultStr)) {
            return "";
        } else {
            return resultStr;
        }
    }

    @Override
    public void onPostExecute(String result) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("resultStr", result);

        if (null != callback) {
            callback.doAfterAscTask(100, params);
        }


    }
}
