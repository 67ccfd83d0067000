/*
 * Fetches a random chat room from the given URL and parses the body into a RandomChatRoomBean for
 * the callback passed to the base task.
 */
package com.misadex;

import com.obdario.chatroom.entity.bean.RandomChatRoomBean;
import com.misadex.HttpClient.HttpResult;

import org.json.JSONException;

public class RandomChatRoomTask extends CallbackAsyncTask2<Void, Integer, RandomChatRoomBean> {
    public String requestUrl;

    public RandomChatRoomTask(ResultCallback7<RandomChatRoomBean> mCallback,String requestUrl) {
        super(mCallback);
        this.requestUrl = requestUrl;
    }

    @Override
    public RandomChatRoomBean doInBackground(Void... params) throws JSONException {
        HttpResult result = ApiRequests.getMyRoomRandom(requestUrl);
        String resultStr = null;
        if (result.success && result.statusCode == 200) {
            resultStr = result.body;
        }
        // A failed request, a non-200 status or a blank body all give null instead of a parsed
        // bean.
        if(StringUtils2.isBlank(resultStr)){
            return null;
        }
        return JsonUtils.fromJson(resultStr, RandomChatRoomBean.class);
    }
}
