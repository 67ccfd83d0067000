/*
 * Checks an SMS verification code on a background thread. The execute arguments supply the mobile,
 * area code, token and code, which go to HttpApi.verifySmsCode. A successful reply is parsed into
 * VerifyCodeComparisonBean, and the submitted code is recorded on it.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.CallbackAsyncTask;
import com.misadex.StringUtils;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.AsyncTaskCallback;

import java.io.Serializable;

/**
 * @类描述：下发短信后验证验证码
 */
public class VerifyCodeComparisonAsyncTask extends CallbackAsyncTask<String, Void, VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean> {

    public VerifyCodeComparisonAsyncTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public VerifyCodeComparisonBean doInBackground(String... strings) {
        // At least four arguments are required; with fewer, no request is made and null is
        // returned.
        if (strings.length > 3) {
            String verifyCodeComparisonJson = null;
            String mobile = strings[0];
            String areaCode = strings[1];
            // The code is the fourth argument and the token the third; the API takes the area code
            // first and the mobile second.
            String verifyCode = strings[3];
            String verifyToken = strings[2];
            HttpClient.HttpResult result = HttpApi.verifySmsCode(areaCode, mobile, verifyToken, verifyCode);
            // A failed call or any status other than 200 leaves the JSON null, which makes the
            // task return null.
            if (result.success && result.statusCode == 200) {
                verifyCodeComparisonJson = result.body;
            }

            if (StringUtils.isEmpty(verifyCodeComparisonJson)) {
                return null;
            }
            VerifyCodeComparisonBean verifyCodeComparisonBean = gson.fromJson(verifyCodeComparisonJson, VerifyCodeComparisonBean.class);
            // The submitted code is copied onto the parsed bean. A null parse result is returned
            // as null with nothing copied.
            if (verifyCodeComparisonBean != null) {
                verifyCodeComparisonBean.verifycode = verifyCode;
            }
            return verifyCodeComparisonBean;
        }
        return null;
    }


    public static class VerifyCodeComparisonBean extends BaseBean implements Serializable {
        public String verifycode;
        /**
         * Set only by parsing; this task writes verifycode alone.
         */
        public String is_new;
    }
}
