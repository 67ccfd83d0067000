/*
 * Background task that sends one event report through HttpApi.reportEvent and parses the reply
 * into an UploadInfoBean; the result callback is passed on to BaseAsyncTask.
 */
package com.misadex;

import com.obdario.chat.model.bean.UploadInfoBean;

import org.json.JSONException;

public class ReportEventTask extends BaseAsyncTask<String, Integer, UploadInfoBean> {

    public String reportType;
    public String reportData;

    public ReportEventTask(ResultCallback7<UploadInfoBean> callback, String reportType,String reportData) {
        super(callback);
        this.reportType = reportType;
        this.reportData = reportData;
    }

    @Override
    public UploadInfoBean doInBackground(String... strings) throws JSONException {
        // The varargs are ignored; the report comes from the constructor fields.
        HttpRequest.HttpResult result = HttpApi.reportEvent(reportType,reportData);
        String json = null;
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        // Returns null when the request failed, the status was not 200 or the body is empty; a
        // malformed body surfaces as JSONException.
        if(StringUtils.isEmpty(json)) return  null;
        return JsonUtils.fromJson(json,UploadInfoBean.class);
    }
}
