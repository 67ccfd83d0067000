/*
 * Loads the red packet list from the given URL in the background and parses the body into an
 * HBaseBean that wraps a list of LiveRedPacket. It returns null when the request fails or the body
 * is empty.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class RedPacketListTask extends AsyncTaskBase<Void, Integer, HBaseBean<List<LiveRedPacket>>> {

    public String url;


    public RedPacketListTask(ResultCallback7<HBaseBean<List<LiveRedPacket>>> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public HBaseBean<List<LiveRedPacket>> doInBackground(Void... voids) throws JSONException {
        String body = null;
        HttpNet.HttpResult httpResult = ApiRequests.getPacketsList(url);
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }
        HBaseBean<List<LiveRedPacket>> redPacketHBaseBean = null;
        if (StringUtils2.isNotEmpty(body)) {
            // The anonymous TypeToken subclass keeps the nested generic type, which a plain class
            // literal would lose, so the list elements are built as LiveRedPacket objects.
            Type type = new TypeToken<HBaseBean<List<LiveRedPacket>>>() {
            }.getType();
            redPacketHBaseBean = (HBaseBean<List<LiveRedPacket>>) JsonUtils.fromJsonType(body, type);
        }
        return redPacketHBaseBean;
    }
}
