/*
 * Background task that requests the sign sound for its first string argument and parses the JSON
 * body into a RelateSignSoundBean. It returns null when the request fails, the status is not 200
 * or the body is empty.
 */
package com.misadex;

import com.obdario.me.model.bean.RelateSignSoundBean;

public class RelateSignSoundTask extends CallbackAsyncTask<String, Integer, RelateSignSoundBean> {

    public RelateSignSoundTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public RelateSignSoundBean doInBackground(String... strings) {
        // strings[0] must exist; executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult httpResult = HttpApi.playSignSound(strings[0]);
        String result= null;
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        //请求返回内容为空
        if (StringUtils.isEmpty(result)) {
            return null;
        }

        // Unlike in VideoMatchStartTask, a parse exception is not caught here.
        return gson.fromJson(result, RelateSignSoundBean.class);
    }
}
