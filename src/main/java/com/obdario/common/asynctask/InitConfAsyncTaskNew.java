/*
 * Fetches the initial configuration through HttpApi.initConf on the background thread and parses
 * it into an InitConfBean. Before returning the bean, it stores the open_shanyan flag in
 * preferences. That write happens on the background thread, so the preference is set before the
 * result is posted to any main-thread code.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.HttpApi;
import com.misadex.AsyncTaskCallback;
import com.misadex.CallbackAsyncTask;
import com.misadex.GsonParser;
import com.misadex.HttpNet;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;

import java.io.Serializable;

public class InitConfAsyncTaskNew extends CallbackAsyncTask<String, Integer, InitConfAsyncTaskNew.InitConfBean> {

    public InitConfAsyncTaskNew(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public InitConfBean doInBackground(String... arg0) {
        String setStr = null;
        HttpNet.HttpResult httpResult = HttpApi.initConf();
        if (httpResult.success && httpResult.statusCode == 200) {
            setStr = httpResult.body;
        }
        // A missing or empty body returns null early, and the open_shanyan preference then keeps
        // whatever value it already had.
        if (StringUtils.isEmpty(setStr)) {
            return null;
        }

        InitConfBean result = new GsonParser().fromJson(setStr, InitConfBean.class);
        if (result != null && result.getData() != null) {
            PrefsUtils.putString("open_shanyan", StringUtils.nullToEmpty(result.getData().getOpen_shanyan()));
        } else {
            // When parsing yields no bean, or a bean without data, "0" is stored, which overwrites
            // any earlier value.
            PrefsUtils.putString("open_shanyan", "0");
        }
        return result;
    }

    /**
     * 初始化配置
     */
    public static class InitConfBean extends BaseBean implements Serializable {

        public InitConfBean.DataBean data;

        public InitConfBean.DataBean getData() {
            return data;
        }

        public void setData(InitConfBean.DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            public String open_shanyan;  // 是否开启闪验

            public String getOpen_shanyan() {
                return open_shanyan;
            }

            public void setOpen_shanyan(String open_shanyan) {
                this.open_shanyan = open_shanyan;
            }
        }
    }
}
