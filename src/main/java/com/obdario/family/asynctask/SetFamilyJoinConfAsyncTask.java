/*
 * Sends four join-review values, a family id and optional extra info to
 * ApiRequests.setFamilyJoinConf in the background. It then parses the reply into
 * SetFamilyJoinConfBean, which adds nothing to BaseBean. A non-200 status, an empty body or
 * malformed JSON gives null.
 */
package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.JsonSyntaxException;
import com.misadex.ApiRequests;
import com.misadex.AsyncTaskCallback;
import com.misadex.CallbackAsyncTask;
import com.misadex.HttpNet;
import com.misadex.StringUtils;

import java.net.HttpURLConnection;

/**
 * 设置入会配置
 */
public class SetFamilyJoinConfAsyncTask extends CallbackAsyncTask<String, Integer, SetFamilyJoinConfAsyncTask.SetFamilyJoinConfBean> {

    public String familyId;
    /**
     * Stays null when the two-argument constructor is used, and is then passed on as null.
     */
    public String extraInfo;

    public SetFamilyJoinConfAsyncTask(AsyncTaskCallback callback,  String familyId) {
        super(callback);
        this.familyId = familyId;
    }

    public SetFamilyJoinConfAsyncTask(AsyncTaskCallback callback, String familyId, String extraInfo) {
        super(callback);
        this.familyId = familyId;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public SetFamilyJoinConfBean doInBackground(String... params) {
        String json = null;
        // Exactly four execute arguments are used, in order; fewer throws
        // ArrayIndexOutOfBoundsException, and extra ones are ignored.
        HttpNet.HttpResult result = ApiRequests.setFamilyJoinConf(params[0],params[1],params[2],params[3],familyId,extraInfo);
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            json = result.body;
        }
        if (!StringUtils.isEmpty(json)) {
            try {
                return gson.fromJson(json, SetFamilyJoinConfBean.class);
            } catch (JsonSyntaxException ex) {
                return null;
            }
        }
        return null;
    }

    public static class SetFamilyJoinConfBean extends BaseBean {
    }
}
