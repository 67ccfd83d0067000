/*
 * A background task that sends requestParam to url through HttpApi.kickOutVideoRoom and turns the
 * response into an HBaseBean carrying the ChatMessage given at construction.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class ChatMessageRequestTask extends AsyncTaskBase<String, Integer, HBaseBean<ChatMessage>> {

    public String url;
    public String requestParam;
    public ChatMessage message;

    public ChatMessageRequestTask(ResultCallback7<HBaseBean<ChatMessage>> callback, String url, String requestParam, ChatMessage message) {
        super(callback);
        this.url = url;
        this.requestParam = requestParam;
        this.message = message;
    }

    @Override
    public HBaseBean<ChatMessage> doInBackground(String... strings) throws JSONException {


        HttpClient.HttpResult httpResult = HttpApi.kickOutVideoRoom(url, requestParam);
        String json = "";
        // Only a successful 200 response counts; anything else, or a blank body, makes the task
        // return null.
        if (httpResult.success && httpResult.statusCode == 200) {
            json = httpResult.body;
        }
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        Type type = new TypeToken<HBaseBean<ChatMessage>>() {
        }.getType();
        HBaseBean<ChatMessage> baseBean = JsonUtils.fromJson(json, type);
        // When parsing gives null, an empty bean is used so the message can still be attached.
        if (baseBean == null) {
            baseBean = new HBaseBean<>();
        }
        // The data is always replaced with the message passed in, whatever the server returned in
        // it.
        baseBean.setData(message);
        return baseBean;
    }

}
