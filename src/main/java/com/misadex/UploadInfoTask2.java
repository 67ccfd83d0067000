package com.misadex;

import com.obdario.chat.model.bean.UploadInfoBean;

import org.json.JSONException;

/**
 * Reports one event with its values (report_event.php: the event type, and its values as the
 * content, comma-separated) and parses the reply into UploadInfoBean; UploadInfoTask is the form
 * without values.
 */
public class UploadInfoTask2 extends BaseAsyncTask<String, Integer, UploadInfoBean> {
    public String eventType;
    public String value;
    public String extra;

    public UploadInfoTask2(ResultCallback7<UploadInfoBean> callback, String eventType, String value, String extra) {
        super(callback);
        this.eventType = eventType;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public UploadInfoBean doInBackground(String... params) throws JSONException {
        String content = StringUtils2.nullToEmpty(value);
        if (StringUtils2.isNotEmpty(extra)) {
            content = content + "," + extra;
        }
        HttpClient.HttpResult result = HttpApi.reportEvent(eventType, content);
        String response = (result.success && result.statusCode == 200) ? result.body : null;
        if (StringUtils.isEmpty(response)) {
            return null;
        }
        return JsonUtils.fromJson(response, UploadInfoBean.class);
    }
}
