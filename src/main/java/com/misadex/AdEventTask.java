/*
 * Background task that sends the ad id, position id and extra value to HttpApi.matchRejectCard. A
 * successful response is parsed into an HBaseBean<BaseBean> for the task callback. The TYPE_
 * strings are public, non-final event names, and none is read inside this task.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class AdEventTask extends BaseAsyncTask<String, Integer, HBaseBean<BaseBean>> {
    public static String TYPE_OFF_PAGE = "off_page";
    public static String TYPE_REJECT = "reject";
    public static String TYPE_VISIBLE = "visible";

    public static String TYPE_FINISH_CARD = "finish_card";
    public static String TYPE_CALL_IN = "call_in";
    public static String TYPE_CALL_SELF = "call_self";

    public static String TYPE_DELAY = "delay";
    public String adId = "";
    public String posId = "";
    public String extra = "";

    public AdEventTask(ResultCallback7<HBaseBean<BaseBean>> taskCallback, String adId, String posId, String extra) {
        super(taskCallback);
        this.adId = adId;
        this.posId = posId;
        this.extra = extra;
    }

    @Override
    public HBaseBean<BaseBean> doInBackground(String... params) throws JSONException {
        // The varargs params are ignored, and the request uses only the constructor fields. body
        // stays null unless the call succeeded with status 200, so a failed call, another status
        // and an empty body all return null.
        String body = null;
        HttpClient.HttpResult matchRejectCardResult = HttpApi.matchRejectCard(this.adId, this.posId, this.extra);
        if (matchRejectCardResult.success && matchRejectCardResult.statusCode == 200) {
            body = matchRejectCardResult.body;
        }
        if (StringUtils2.isNotEmpty(body)) {
            // The anonymous TypeToken subclass keeps the full generic type, so the inherited
            // jsonParser builds the nested BaseBean.
            Type type = new TypeToken<HBaseBean<BaseBean>>() {
            }.getType();
            return (HBaseBean) jsonParser.parseJson(body, type);
        }
        return null;
    }
}
