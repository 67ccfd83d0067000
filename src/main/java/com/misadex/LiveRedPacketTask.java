/*
 * Sends a red packet request through HttpApi.putRedPacket with the packet id and the user, room,
 * token, timestamp and sign strings given at construction. A 200 response is parsed into an
 * HBaseBean of LiveRedPacket; anything else returns null.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import org.json.JSONException;

public class LiveRedPacketTask extends AsyncTaskBase<Void, Integer, HBaseBean<LiveRedPacket>> {


    public String packetId;
    /**
     * The constructor always replaces these empty defaults, so a null argument ends up as null,
     * not as an empty string.
     */
    public String userId = "";
    public String roomId = "";
    public String token = "";
    public String timestamp = "";
    public String sign = "";

    public LiveRedPacketTask(ResultCallback7<HBaseBean<LiveRedPacket>> callback,
                             String packetId,String userId,String roomId,String token,String timestamp,String sign) {
        super(callback);
        this.packetId = packetId;
        this.userId = userId;
        this.roomId = roomId;
        this.token = token;
        this.timestamp = timestamp;
        this.sign = sign;

    }

    @Override
    public HBaseBean<LiveRedPacket> doInBackground(Void... args) throws JSONException {

        String data = null;
        // The argument order differs from the constructor's: packetId goes fifth, after timestamp,
        // and sign comes last.
        HttpClient.HttpResult httpResult = HttpApi.putRedPacket(userId, roomId, token, timestamp,packetId, sign);

        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            data = httpResult.body;
        }

        if (StringUtils2.isNotEmpty(data)) {
            // The TypeToken carries the LiveRedPacket argument of HBaseBean into JsonUtils, which
            // a class literal could not do.
            Type type = new TypeToken<HBaseBean<LiveRedPacket>>() {
            }.getType();
            return JsonUtils.fromJsonType(data, type);
        }
        return null;
    }
}
