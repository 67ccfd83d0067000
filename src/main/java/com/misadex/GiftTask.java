/*
 * Fetches blind-box details for giftId through HttpApi.getBlindBoxDetail, with extraParam
 * defaulting to an empty string, and parses the body into a GiftResult. The varargs are ignored. A
 * failed request, a status other than 200 or a blank body all give null.
 */
package com.misadex;

import com.obdario.chat.data.bean.GiftResult;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class GiftTask extends AsyncTaskBase<String, Void, GiftResult> {
    public String giftId;

    public String extraParam;

    public GiftTask(String giftId, ResultCallback7<GiftResult> callback) {
        super(callback);
        this.giftId = giftId;
        this.extraParam = "";
    }

    public GiftTask(String giftId, String extraParam, ResultCallback7<GiftResult> callback) {
        super(callback);
        this.giftId = giftId;
        this.extraParam = extraParam;
    }

    @Override
    public GiftResult doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getBlindBoxDetail(giftId, extraParam);
        String body = null;
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            body = result.body;
        }
        // isBlank also treats a whitespace-only body as no result, so such a body is never parsed.
        if (StringUtils2.isBlank(body)) {
            return null;
        }
        return jsonParser.fromJson(body, GiftResult.class);
    }
}
