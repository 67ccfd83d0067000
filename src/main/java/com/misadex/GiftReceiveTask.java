/*
 * Background task that loads the gifts received in a room and parses the reply into a
 * GiftReceiveBean for the callback given to the base class.
 */
package com.misadex;

import com.obdario.family.data.bean.GiftReceiveBean;

import org.json.JSONException;

public class GiftReceiveTask extends AsyncTaskBase<Void, Integer, GiftReceiveBean> {

    public String userId;
    public String token;
    public String roomId;

    public GiftReceiveTask(ResultCallback7<GiftReceiveBean> taskCallback, String userId, String token, String roomId) {
        super(taskCallback);
        this.userId = userId;
        this.token = token;
        this.roomId = roomId;
    }

    @Override
    public GiftReceiveBean doInBackground(Void... params) throws JSONException {
        final HttpClient.HttpResult result = HttpApi.receiveGiftList(this.userId, this.token, this.roomId);
        String json = "";
        // On failure the body is not used, and the empty string still goes to JsonUtils.fromJson,
        // so the result then depends on how that parser handles empty input.
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        return JsonUtils.fromJson(json, GiftReceiveBean.class);
    }
}
