/*
 * Runs a password-recovery request in the background. The first four execute arguments go to
 * ApiRequest.requestAndParse, and the resulting string is parsed by gson into LostPwdBean, which
 * adds no fields to BaseBean.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.CallbackAsyncTask;
import com.misadex.StringUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.ApiRequest;

import java.io.Serializable;

/**
 * @类描述：取回密码的异步任务
 */
public class LostPwdAsyncTask extends CallbackAsyncTask<String, Void, LostPwdAsyncTask.LostPwdBean> {

    public LostPwdAsyncTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public LostPwdBean doInBackground(String... strings) {
        // Fewer than four arguments returns null without any request. Arguments past the fourth
        // are ignored.
        if (strings.length > 3) {
            // The result is cast to String; a null or empty value returns null before parsing.
            String lostpwd = (String) ApiRequest.requestAndParse(strings[0], strings[1], strings[2], strings[3]).getResult();
            if (StringUtils.isEmpty(lostpwd)) {
                return null;
            }

            LostPwdBean result = gson.fromJson(lostpwd, LostPwdBean.class);
            return result;
        }
        return null;
    }

    public static class LostPwdBean extends BaseBean implements Serializable {
    }
}
