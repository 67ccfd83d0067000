/*
 * Fetches a redirect address from the server in the background, stores it in preferences and
 * returns the parsed reply. The constructor hands the callback to BaseAsyncTask. doInBackground
 * makes the request, parses the JSON body into CallbackBean and, when the reply holds a data
 * object, saves its url under "common_key_callback_redirect". It returns null when the request
 * fails, the status is not 200 or the body is empty.
 */
package com.obdario.common.asynctask;

import com.misadex.ApiRequest;
import app.main.net.api.ResponseHelper;
import com.misadex.StringUtils;
import com.misadex.BaseAsyncTask;
import com.misadex.ResultCallback;
import com.misadex.PreferenceManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * @Description:    获取回跳地址并保存
 */
public class CallbackAsyncTask extends BaseAsyncTask<String, Integer, CallbackAsyncTask.CallbackBean> {

    public CallbackAsyncTask(ResultCallback<CallbackBean> callback) {
        super(callback);
    }

    @Override
    public CallbackBean doInBackground(String... strings) {
        ResponseHelper.ResponseResult responseResult = ApiRequest.requestCallback();
        // Both the success flag and code 200 must hold; any other status skips parsing and yields
        // null.
        if (responseResult.success && responseResult.code == 200) {
            String text = responseResult.data;
            if (StringUtils.isEmpty(text)) {
                return null;
            }
            CallbackBean callbackBean = GsonHelper.fromJson(text, CallbackBean.class);
            if (callbackBean != null && callbackBean.getData() != null) {
                // The url passes through toSafeString before it is saved, so the stored value is
                // never the raw field; no save happens when data is null.
                PreferenceManager.getInstance().putString("common_key_callback_redirect", StringUtils.toSafeString(callbackBean.getData().getUrl()));
            }
            return callbackBean;
        }
        return null;
    }

    /**
     * The shape of the JSON reply: a data object whose only field is url.
     */
    public static class CallbackBean extends BaseBean {

        public DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            public String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

}
