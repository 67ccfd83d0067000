/*
 * Background task that fetches the calendar configuration over HTTP and parses the JSON body into
 * a CalendarDataBean for the listener. doInBackground yields null when the request fails, the
 * status is not 200 or the body is empty. onPostExecute clears the shared isRunning flag before
 * the base class delivers the result.
 */
package com.misadex;

import com.obdario.common.entity.CalendarDataBean;

import java.net.HttpURLConnection;

public class CalendarLoadTask extends AsyncTaskBase<String, Integer, CalendarDataBean> {

    /**
     * Static and volatile, so one flag is shared by every instance and a write on one thread is
     * seen by others; this class only resets it to false.
     */
    public static volatile boolean isRunning = false;

    public CalendarLoadTask(ResultCallback7<CalendarDataBean> listener) {
        super(listener);
    }

    @Override
    public CalendarDataBean doInBackground(String... params) {
        HttpClient.HttpResult response = HttpApi.fetchCalendarConfig();
        String responseStr = null;
        if (response.success && response.statusCode == HttpURLConnection.HTTP_OK) {
            responseStr = response.body;
        }

        if (StringUtils2.isNotEmpty(responseStr)) {
            return JsonUtils.fromJson(responseStr, CalendarDataBean.class);
        }
        return null;
    }

    @Override
    public void onPostExecute(CalendarDataBean result) {
        isRunning = false;
        super.onPostExecute(result);
    }
}
