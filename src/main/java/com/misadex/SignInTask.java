/*
 * Background task that sends a sign-in for the stored date through HttpApi.signin and parses the
 * response into a SignSuccessResultBean.
 */
package com.misadex;

import com.obdario.daily.data.SignSuccessResultBean;

/**
 * 签到
 */
public class SignInTask extends AsyncTaskBase<String, Integer, SignSuccessResultBean> {

    public String date;

    public SignInTask(String date, ResultCallback7<SignSuccessResultBean> signSuccessResultBeanTaskCallback) {
        super(signSuccessResultBeanTaskCallback);
        this.date = date;
    }

    @Override
    public SignSuccessResultBean doInBackground(String... args) {
        HttpClient.HttpResult httpResult = HttpApi.signin(date);
        if (httpResult.success && httpResult.statusCode == 200) {
            String resultStr = httpResult.body;
            // A failed request, a status other than 200 or a blank body all yield null; a new
            // JsonParser is created for each parse.
            if (StringUtils2.isBlank(resultStr)) return null;
            return new JsonParser().fromJson(resultStr, SignSuccessResultBean.class);
        }
        return null;
    }
}
