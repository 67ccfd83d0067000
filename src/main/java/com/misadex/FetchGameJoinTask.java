/*
 * Starts a game for a room over HTTP in the background and passes the parsed result to a callback.
 * doInBackground maps the body onto GameJoinBean, then reads data.avatar_list from the raw JSON a
 * second time as a list of strings and sets it on the bean when the list is not empty.
 * onPostExecute sends errno 0 to onSuccess. Any other errno, or a null result, goes to onFailure
 * with the inherited networkError.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.game.model.GameJoinBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchGameJoinTask extends CallbackAsyncTask2<Void, Integer, GameJoinBean> {

    public String roomId;

    public FetchGameJoinTask(String id, ResultCallback7<GameJoinBean> callback){
        super(callback);
        roomId = id;
    }

    @Override
    public GameJoinBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.startGame(roomId);
        String body = null;
        // A failed request or a non-200 status leaves the body null, which makes the method return
        // null.
        if (result.success && result.statusCode == 200) {
            body = result.body;
        }
        if(StringUtils2.isNotEmpty(body)) {
            GameJoinBean data = JsonUtils.fromJson(body, GameJoinBean.class);
            // A body that is not a JSON object throws JSONException out of doInBackground.
            JSONObject jsonObject = new JSONObject(body);
            if(jsonObject.has("data")) {
                // optString turns the data object into its JSON text, which is parsed again. For
                // {"data":{"avatar_list":["a","b"]}}, avatar_list becomes the text ["a","b"] and
                // then a list of two strings.
                String dataStr = jsonObject.optString("data");
                if(StringUtils2.isNotEmpty(dataStr)) {
                    JSONObject child = new JSONObject(dataStr);
                    String avatar_list = child.optString("avatar_list");
                    if(StringUtils2.isNotEmpty(avatar_list)) {
                        Type type = new TypeToken<List<String>>() {}.getType();
                        List<String> avatars = JsonUtils.fromJsonType(avatar_list, type);
                        if(ObjectUtils.isNotEmpty(avatars)) {
                            data.setAvatar_list(avatars);
                        }
                    }
                }
            }
            return data;
        }
        return null;
    }

    @Override
    public void onPostExecute(GameJoinBean result) {
        // A null result reports failure with networkError as it currently stands; a nonzero errno
        // copies errno, content and data into networkError first.
        if (callback == null || result == null) {
            if (callback != null) {
                callback.onFailure(networkError);
            }
            return;
        }

        if(result.getErrno() == 0) {
            callback.onSuccess(result);
        } else {
            // Copies the server's error fields so the failure callback can see why the request was
            // rejected.
            networkError.setErrno(result.getErrno());
            networkError.setContent(result.getContent());
            networkError.setData(result.getData());
            callback.onFailure(networkError);
        }
    }
}
