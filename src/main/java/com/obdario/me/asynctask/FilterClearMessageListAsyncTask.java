/*
 * Requests the clear-message list from HttpApi.clearMessageList, logs the raw body and parses it
 * into FilterClearMessageBean with the inherited jsonParser. No input comes from the constructor
 * or the execute arguments. A failed request, a status other than 200 or a blank body gives null
 * instead of a bean.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.AppLog;
import com.misadex.AsyncTaskBase;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils2;

import java.util.List;

import org.json.JSONException;

public class FilterClearMessageListAsyncTask extends AsyncTaskBase<String, Integer, FilterClearMessageListAsyncTask.FilterClearMessageBean> {

    public FilterClearMessageListAsyncTask(ResultCallback7<FilterClearMessageBean> callback) {
        super(callback);
    }

    @Override
    public FilterClearMessageBean doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.clearMessageList();
        // A failure flag or any status other than 200 collapses to null, so the log line below
        // then prints "result:null".
        String json = result.success && result.statusCode == 200 ? result.body : null;
        AppLog.debugTag(getClass().getSimpleName(), "result:" + json);
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        // Parsed with the inherited JSON parser; the userid list may be null when the field is
        // absent.
        return jsonParser.fromJson(json, FilterClearMessageBean.class);
    }

    public static class FilterClearMessageBean extends BaseBean {
        public List<String> userid;

        public List<String> getUserid() {
            return userid;
        }

        public void setUserid(List<String> userid) {
            this.userid = userid;
        }
    }
}
