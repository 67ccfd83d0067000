package com.misadex;

import com.obdario.live.entity.AccostInfoBean;

import org.json.JSONException;

/**
 * Sends one accost (greeting with a gift) to a user through friend:/accost.php and parses the
 * answer; a failed request or empty body gives null, which the base reports as a network error.
 */
public class AccostTask extends AsyncTaskBase<String, Integer, AccostInfoBean> {
    public String userId;
    public String giftId;
    public String msgId;
    public String comeFrom;
    public String type;

    public AccostTask(ResultCallback7<AccostInfoBean> callback, String userId, String giftId, String msgId, String comeFrom, String type) {
        super(callback);
        this.userId = userId;
        this.giftId = giftId;
        this.msgId = msgId;
        this.comeFrom = comeFrom;
        this.type = type;
    }

    @Override
    public AccostInfoBean doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.accost(userId, giftId, msgId, comeFrom, type, null, null);
        if (result != null && result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, AccostInfoBean.class);
        }
        return null;
    }
}
