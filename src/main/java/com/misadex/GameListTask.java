package com.misadex;

import com.obdario.chat.model.bean.GameListBean;

/**
 * Background task that requests the game list from the url given at construction and parses the
 * body with Gson into a GameListBean.
 */
public class GameListTask extends CallbackAsyncTask2<String, Integer, GameListBean> {
    public String url;

    public GameListTask(ResultCallback7<GameListBean> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public GameListBean doInBackground(String... strings) {
        HttpNet.HttpResult result = HttpApi.getGameList2(url);
        String responseString = null;
        if(result.success && result.statusCode == 200){
            responseString = result.body;
        }
        if (StringUtils2.isNotEmpty(responseString)) {
            return new GsonParser().fromJson(responseString, GameListBean.class);
        } else {
            return null;
        }
    }
}
