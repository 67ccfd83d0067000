/*
 * Calls HttpApi.checkSetAboutMe with the url field and turns a successful HTTP 200 reply into a
 * CheckSetAboutMeBean whose data is a DialogButton. A failed request, any other status or a blank
 * body gives null. Otherwise the parsed bean's data goes to the inherited networkError.handle
 * before the bean is returned.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.misadex.AsyncTaskBase;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ResultCallback7;
import com.misadex.JsonParser;
import com.misadex.StringUtils2;

import org.json.JSONException;

public class CheckSetAboutMeAsyncTask extends AsyncTaskBase<String, Integer, CheckSetAboutMeAsyncTask.CheckSetAboutMeBean> {
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null, and
     * it is passed to the request as it is.
     */
    public String url;

    public CheckSetAboutMeAsyncTask(ResultCallback7<CheckSetAboutMeBean> callback) {
        super(callback);
    }

    public CheckSetAboutMeAsyncTask(ResultCallback7<CheckSetAboutMeBean> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public CheckSetAboutMeBean doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.checkSetAboutMe(url);
        String json = result.success && result.statusCode == 200 ? result.body : null;
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        CheckSetAboutMeBean checkSetAboutMeBean = new JsonParser().fromJson(json, CheckSetAboutMeBean.class);
        if (checkSetAboutMeBean != null) {
            networkError.handle(checkSetAboutMeBean.getData());
        }
        return checkSetAboutMeBean;
    }

    public static class CheckSetAboutMeBean extends BaseBean {

        public DialogButton data;

        public DialogButton getData() {
            return data;
        }

        public void setData(DialogButton data) {
            this.data = data;
        }

    }
}
