/*
 * Asks the server for the state of a red packet identified by packetNo and sourceTag, both fixed
 * at construction. It returns the parsed status bean, or null, as the result for the
 * CallbackAsyncTask2 base and its ResultCallback7.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.CallbackAsyncTask2;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils2;

import java.net.HttpURLConnection;

public class CheckRedPacketAsynacTask extends CallbackAsyncTask2<String, Integer, CheckRedPacketAsynacTask.CheckRedPacketBean> {

    public String packetNo;
    /**
     * Stays empty when the two-argument constructor is used, so checkRedPacket then receives an
     * empty tag rather than null.
     */
    public String sourceTag = "";

    public CheckRedPacketAsynacTask(String packetNo, ResultCallback7<CheckRedPacketBean> callback) {
        super(callback);
        this.packetNo = packetNo;
    }

    public CheckRedPacketAsynacTask(ResultCallback7<CheckRedPacketBean> callback,String packetNo,String sourceTag) {
        super(callback);
        this.packetNo = packetNo;
        this.sourceTag = sourceTag;
    }

    @Override
    public CheckRedPacketBean doInBackground(String... strings) {
        // The task parameters are ignored; the request uses only the fields.
        HttpClient.HttpResult httpResult = HttpApi.checkRedPacket(packetNo, sourceTag);

        String json = null;
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            json = httpResult.body;
        }

        // A null, empty or whitespace-only body, including the null left by a failed or non-200
        // request, gives a null result.
        if (StringUtils2.isBlank(json)) {
            return null;
        }

        return gson.fromJson(json, CheckRedPacketBean.class);
    }

    public static class CheckRedPacketBean extends BaseBean {
        public String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
