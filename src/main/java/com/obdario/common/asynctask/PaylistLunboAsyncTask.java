/*
 * Fetches a list of strings from the pay-list endpoint in the background and returns it wrapped in
 * PaylistLunboBean. A reply whose success flag is false, whose status is not 200 or whose body is
 * empty yields null. Parsing goes through GsonParse, and doInBackground declares JSONException.
 */
package com.obdario.common.asynctask;

import com.misadex.ApiRequest;
import app.main.net.api.ResponseHelper;
import com.misadex.StringUtils;
import com.misadex.BaseAsyncTask;
import com.misadex.ResultCallback;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

import org.json.JSONException;

public class PaylistLunboAsyncTask extends BaseAsyncTask<String, Integer, PaylistLunboAsyncTask.PaylistLunboBean> {
    public PaylistLunboAsyncTask(ResultCallback<PaylistLunboBean> callback) {
        super(callback);
    }

    @Override
    public PaylistLunboBean doInBackground(String... strings) throws JSONException {
        ResponseHelper.ResponseResult responseResult = ApiRequest.requestPayList();
        if (responseResult.success && responseResult.code == 200) {
            String text = responseResult.data;
            if (StringUtils.isEmpty(text)) {
                return null;
            }
            // A new GsonParse is created on each call; no result is cached or stored here, so the
            // returned bean is the only output.
            PaylistLunboBean paylistLunboBean = new GsonParse().fromJson(text, PaylistLunboBean.class);
            return paylistLunboBean;
        }
        return null;
    }

    /**
     * JSON shape of the reply; pay_list keeps the field name used in the body.
     */
    public static class PaylistLunboBean extends BaseBean {
        public List<String> pay_list;

        public List<String> getPay_list() {
            return pay_list;
        }

        public void setPay_list(List<String> pay_list) {
            this.pay_list = pay_list;
        }
    }
}
