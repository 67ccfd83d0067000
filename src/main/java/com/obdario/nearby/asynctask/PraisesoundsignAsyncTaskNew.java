/*
 * Posts a praise for a sound sign on a background thread and returns the parsed reply, or null
 * when the call fails, the status is not 200 or the body is empty.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.CallbackAsyncTask;
import com.misadex.StringUtils;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.AsyncTaskCallback;

import java.io.Serializable;

public class PraisesoundsignAsyncTaskNew extends CallbackAsyncTask<String, Integer, PraisesoundsignAsyncTaskNew.SignSoundPraiseBean> {

    public PraisesoundsignAsyncTaskNew(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public SignSoundPraiseBean doInBackground(String... params) {
        // Only the first argument is used, so execute must be given at least one string or this
        // line throws ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult httpResult = HttpApi.praiseSoundSign(params[0]);
        // Starting from an empty string means a failed or non-200 call hands isEmpty an empty
        // string rather than null.
        String result = "";
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return gson.fromJson(result, SignSoundPraiseBean.class);
    }

    /**
     * Declares no fields of its own, so only what BaseBean declares is filled from the reply.
     */
    public static class SignSoundPraiseBean extends BaseBean implements Serializable {

    }

}
