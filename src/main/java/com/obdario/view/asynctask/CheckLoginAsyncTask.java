/*
 * Checks a login on a background thread. It sends the user name, a hash derived from it and the
 * password, then parses the reply into CheckMobileBean. It enriches the bean with the user name
 * and with a decrypted phone and the no_set_password flag, both read from the raw JSON's data
 * object. When errno is 0, 101 or 103, the user name is also saved to preferences.
 */
package com.obdario.view.asynctask;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.dorrerel.http.MyCrpty;
import com.misadex.CallbackAsyncTask;
import com.misadex.StringUtils;
import com.misadex.PreferenceManager2;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.AsyncTaskCallback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述：判断是否登录
 */
public class CheckLoginAsyncTask extends CallbackAsyncTask<String, Integer, CheckLoginAsyncTask.CheckMobileBean> {
    public String userName;
    public String password;

    public CheckLoginAsyncTask(AsyncTaskCallback callback, String userName, String password) {
        super(callback);
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public CheckMobileBean doInBackground(String... strings) {
        // A null or empty userName skips the request entirely and returns null.
        if (!TextUtils.isEmpty(userName)) {
            HttpClient.HttpResult httpResult = null;
            String tempMobile = MyCrpty.MD5(userName);
            // The second argument is the MD5 of (the MD5 of the user name plus a fixed key
            // string). A null password is sent as an empty string.
            httpResult = HttpApi.checkLogin(userName, MyCrpty.MD5(tempMobile + "your_secret_key"), StringUtils.nullToEmpty(this.password));

            String checkMobileJson = null;
            if (httpResult.success && httpResult.statusCode == 200) {
                checkMobileJson = httpResult.body;
            }

            if (StringUtils.isEmpty(checkMobileJson)) {
                return null;
            }

            CheckMobileBean result = gson.fromJson(checkMobileJson, CheckMobileBean.class);
            //数据解析正常时，缓存登录手机号。
            if (null != result && (result.getErrno() == 0|| result.getErrno() == 101|| result.getErrno() == 103)) {
                PreferenceManager2.getInstance().putStringSync("common_key_login_username", StringUtils.nullToEmpty(userName));
            }
            // A null parse result still yields a bean, so the caller gets userName, phone and
            // no_set_password even when gson returned nothing.
            if(result == null ){
                result = new CheckMobileBean();
            }
            result.userName = userName;

            try {
                // The body is parsed a second time as a JSONObject to read data.phone and
                // data.no_set_password directly. A JSONException is only printed, and the bean
                // built so far is still returned.
                JSONObject resultJson = new JSONObject(checkMobileJson);
                JSONObject dataObject = resultJson.optJSONObject("data");
                if(dataObject != null){
                    String phone = dataObject.optString("phone");
                    if(!TextUtils.isEmpty(phone)){
                        // Only a non-empty phone is decrypted, with the same fixed key; an absent
                        // phone leaves result.phone unset.
                        phone = MyCrpty.serverCrptyDecryp(phone, "your_secret_key");
                        result.phone = phone;
                    }
                    // has() is checked first because optString would turn a missing key into an
                    // empty string; this way no_set_password stays null.
                    if(dataObject.has("no_set_password")){
                        result.no_set_password = dataObject.optString("no_set_password");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;


        }
        return null;
    }

    public static class CheckMobileBean extends BaseBean implements Serializable {
        public String no_set_password;

        public String phone;
        public String userName;
    }
}
