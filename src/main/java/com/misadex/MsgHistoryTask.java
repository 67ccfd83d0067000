/*
 * Background task that fetches one page of message history for a chat key. It decrypts the page's
 * payload and attaches the parsed messages and the user id to the returned bean.
 */
package com.misadex;

import com.obdario.chat.entity.MsgDataBean;
import com.obdario.chat.entity.MsgHistoryBean;

import org.json.JSONException;

public class MsgHistoryTask extends CallbackAsyncTask2<Void, Integer, MsgHistoryBean> {
    public String userId;
    public int pageSize;
    public int pageIndex;
    public String chatKey;

    public MsgHistoryTask(ResultCallback7<MsgHistoryBean> callback, String userId, int pageSize, int pageIndex, String chatKey) {
        super(callback);
        this.userId = userId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.chatKey = chatKey;
    }

    @Override
    public MsgHistoryBean doInBackground(Void... aVoid) throws JSONException {
        HttpNet.HttpResult result = HttpApi.getHConfigList(pageIndex, pageSize, chatKey);
        String responseString = "";
        if(result.success && result.statusCode == 200){
            responseString = result.body;
        }
        if (StringUtils2.isNotEmpty(responseString)) {
            MsgHistoryBean rootBean = JsonUtils.fromJson(responseString, MsgHistoryBean.class);
            if (rootBean != null) {
                // The data field arrives encrypted. It is decrypted with
                // DeviceUtils2.decryptServerText, parsed as MsgDataBean and stored as realData,
                // while the raw field is left as received.
                String data = DeviceUtils2.decryptServerText(rootBean.getData());
                MsgDataBean msgData = JsonUtils.fromJson(data, MsgDataBean.class);
                // userId is not sent with the request; it is only copied onto the result bean.
                rootBean.setUserId(userId);
                rootBean.setRealData(msgData);
            }
            return rootBean;
        }else{
            return null;
        }
    }
}
