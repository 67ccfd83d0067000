/*
 * Fetches the mic-invite user list for the user id given to the constructor and parses it into
 * HBaseBean<MultiUserListBean> in the background; the params passed to execute are not used.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class MultiUserListTask2 extends CallbackAsyncTask2<String, Integer, HBaseBean<MultiUserListBean>> {
    
    public String userId;

    public MultiUserListTask2(ResultCallback7<HBaseBean<MultiUserListBean>> callBack, String userId) {
        super(callBack);
        this.userId = userId;
    }

    @Override
    public HBaseBean<MultiUserListBean> doInBackground(String... params) throws JSONException {
        String resultBody = "";
        HttpClient.HttpResult res = ApiRequests.videoRoomMicInviteUserList(userId);
        if (res.success && res.statusCode == 200) {
            resultBody = res.body;
        }
        
        // A failed request, a non-200 status or a blank body returns null instead of a parsed
        // bean.
        if(StringUtils2.isBlank(resultBody)){
            return null;
        }
        
        // The anonymous TypeToken subclass keeps the nested generic type at runtime, so jsonParser
        // can build a MultiUserListBean inside the HBaseBean.
        Type type = new TypeToken<HBaseBean<MultiUserListBean>>() {}.getType();
        return (HBaseBean) jsonParser.fromJson(resultBody, type);
    }
}
