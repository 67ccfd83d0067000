/*
 * Posts the config map given to the constructor through ApiRequests.setConfig on the background
 * thread. It returns the parsed SetConfigBean with that same map attached, so the callback can see
 * which settings the response belongs to.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.ApiRequests;
import com.misadex.BaseHttpTask;
import com.misadex.GsonParser;
import com.misadex.HttpNet;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils2;

import java.util.Map;

import org.json.JSONException;

public class SetConfigAsyncTask extends BaseHttpTask<String, Integer, SetConfigAsyncTask.SetConfigBean> {

    public Map config;

    public SetConfigAsyncTask(Map config, ResultCallback7<SetConfigBean> callback) {
        super(callback);
        this.config = config;
    }

    @Override
    public SetConfigBean doInBackground(String... arg0) throws JSONException {
        // A null map skips the request entirely and gives a null result.
        if (this.config == null) {
            return null;
        }

        String setStr = null;
        HttpNet.HttpResult httpResult = ApiRequests.setConfig(this.config);
        if (httpResult.success && httpResult.statusCode == 200) {
            setStr = httpResult.body;
        }
        // A failed request, a status other than 200 and a blank body all return null before
        // parsing.
        if (StringUtils2.isBlank(setStr)) {
            return null;
        }
        SetConfigBean result = new GsonParser().fromJson(setStr, SetConfigBean.class);
        if (result != null) {
            // Attaches the caller's own map reference; the raw Map is assigned to the typed
            // Map<String, String> field unchecked.
            result.setMap(this.config);
        }
        return result;
    }

    public static class SetConfigBean extends BaseBean {

        public Map<String, String> map;

        public Map<String, String> getMap() {
            return map;
        }

        public void setMap(Map<String, String> map) {
            this.map = map;
        }
    }
}
