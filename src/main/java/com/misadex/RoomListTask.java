/*
 * Background task that fetches a page of rooms for a channel, parses it into a RoomListBean and
 * passes it to an AsyncTaskCallback.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.chatroom.entity.RoomListBean;

public class RoomListTask extends CallbackAsyncTask<String, Integer, RoomListBean> {

    public RoomListTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public RoomListBean doInBackground(String... strings) {
        // Expects three arguments: offset, limit, and channel.
        String offset = strings[0];
        // Arguments arrive as offset, limit, channel, but the request takes channel first, so the
        // order matters when calling execute.
        String limit = strings[1];
        String channel = strings[2];
        String jsonStr = null;
        HttpClient.HttpResult result = HttpApi.getRoomList(channel, offset, limit);

        if (result.success && result.statusCode == 200) {
            jsonStr = result.body;
        }

        // A failed request or an empty body returns null.
        if (StringUtils.isEmpty(jsonStr)) {
            return null;
        }

        return gson.fromJson(jsonStr, RoomListBean.class);
    }


    @Override
    public void onPostExecute(@NonNull RoomListBean bean) {
        // A null bean is dropped here despite @NonNull, so on failure the callback is never called
        // at all.
        if (callback != null && null != bean) {
            callback.doAfterAscTask(bean);
        }
    }
}
