/*
 * Background task that asks the server whether a user may join a live room, then writes the room
 * id and user id into the parsed result. onPostExecute reports failure through the inherited
 * networkError when there is no data, and before calling onFailure it copies errno, content and
 * tag from any response whose errno is not 0.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.obdario.find.entity.LiveRoomJoinCheckBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * 进入直播间前的校验请求，结果中补上房间id和用户id
 */
public class RoomJoinCheckTask extends CallbackAsyncTask2<Void, Integer, HBaseBean<LiveRoomJoinCheckBean>> {

    public final String roomId;
    /**
     * Not set by the constructor, so it is sent as null unless it is assigned before the task
     * runs.
     */
    public String token;
    public final String userId;
    public final String sourceTag;
    public final String liveType;

    public RoomJoinCheckTask(String roomId, String userId, String sourceTag, String liveType, ResultCallback7<HBaseBean<LiveRoomJoinCheckBean>> callback) {
        super(callback);
        this.roomId = roomId;
        this.userId = userId;
        this.sourceTag = sourceTag;
        this.liveType = liveType;
    }

    @Override
    public HBaseBean<LiveRoomJoinCheckBean> doInBackground(Void... params) throws JSONException {
        // userId is not sent with the request; it is only written into the result below.
        HttpNet.HttpResult result = HttpApi.joinRoomCheck(roomId, token, sourceTag, liveType);
        String data = null;
        if (result.success && result.statusCode == 200) {
            data = result.body;
        }
        if (StringUtils2.isNotEmpty(data)) {
            Type type = new TypeToken<HBaseBean<LiveRoomJoinCheckBean>>() {
            }.getType();
            HBaseBean<LiveRoomJoinCheckBean> response = JsonUtils.fromJson(data, type);
            if (response != null ){
                // A response without data gets an empty bean, so the ids can still be attached to
                // it.
                if (response.getData() == null) response.setData(new LiveRoomJoinCheckBean());
                response.getData().setRoom_id(roomId);
                response.getData().setUserid(userId);
            }
            return response;
        }
        return null;
    }

    @Override
    public void onPostExecute(HBaseBean<LiveRoomJoinCheckBean> data) {
        // With a callback but no data, onFailure receives networkError unchanged; with no
        // callback, nothing is reported.
        if (callback == null || data == null || !(data instanceof BaseBean)) {
            if (callback != null) {
                callback.onFailure(networkError);
            }
            return;
        }
        // An errno of 0 means success. For example, errno 5 is copied into networkError along with
        // content and tag before onFailure.
        if (data.getErrno() == 0) {
            callback.onSuccess(data);
        } else {
            networkError.setErrno(data.getErrno());
            networkError.setContent(data.getContent());
            networkError.setTag(data.getTag());
            callback.onFailure(networkError);
        }
    }
}
