/*
 * Posts the user's id, token and source through HttpApi.postUserExtConf in the background and
 * parses a 200 response with a non-empty body into a UserExtConfBean; anything else yields null.
 */
package com.misadex;

import com.obdario.me.model.bean.UserExtConfBean;

import org.json.JSONException;

public class UserExtConfTask extends CallbackAsyncTask2<Void, Integer, UserExtConfBean> {

    public String userId = "";
    public String token = "";
    public String source = "";

    /**
     * Shared by all instances; onPostExecute resets it to false after handing the result to the
     * superclass.
     */
    public static boolean running = false;

    public UserExtConfTask(ResultCallback7<UserExtConfBean> cb, String userId, String token, String source) {
        super(cb);
        this.userId = userId;
        this.token = token;
        this.source = source;
    }

    @Override
    public UserExtConfBean doInBackground(Void... voids) throws JSONException {

        HttpNet.HttpResult res = HttpApi.postUserExtConf(userId, token, source);
        String bodyStr = null;
        UserExtConfBean resultBean = null;
        if (res.success && res.statusCode == 200) {
            bodyStr = res.body;
            if (StringUtils2.isNotEmpty(bodyStr)) {
                resultBean = JsonUtils.fromJson(bodyStr, UserExtConfBean.class);
            }
        }
        return resultBean;
    }

    @Override
    public void onPostExecute(UserExtConfBean result) {
        super.onPostExecute(result);
        running = false;
    }
}
