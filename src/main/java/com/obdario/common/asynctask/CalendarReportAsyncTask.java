/*
 * Sends the sign value given to the constructor through HttpApi.reportSign on the background
 * thread, and parses the reply into a CalendarReportBean for the constructor's callback.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.HttpApi;
import com.misadex.CallbackAsyncTask2;
import com.misadex.GsonParser;
import com.misadex.HttpNet;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils2;

import org.json.JSONException;

public class CalendarReportAsyncTask extends CallbackAsyncTask2<String, Integer, CalendarReportAsyncTask.CalendarReportBean> {

    public String sign;

    public CalendarReportAsyncTask(ResultCallback7<CalendarReportBean> callback, String sign) {
        super(callback);
        this.sign = sign;
    }

    @Override
    public CalendarReportBean doInBackground(String... arg0) throws JSONException {
        String signBackStr = null;
        HttpNet.HttpResult httpResult = HttpApi.reportSign(sign);
        if (httpResult.success && httpResult.statusCode == 200) {
            signBackStr = httpResult.body;
        }
        // A failed request, a status other than 200 and a blank body all leave signBackStr blank,
        // so the task returns null without parsing.
        if (StringUtils2.isBlank(signBackStr)) {
            return null;
        }
        CalendarReportBean result = new GsonParser().fromJson(signBackStr, CalendarReportBean.class);
        return result;
    }

    public static class CalendarReportBean extends BaseBean {
    }
}
