/*
 * Loads a user's medal list in the background. doInBackground passes params[0] to the medal-list
 * API and parses a non-empty body with gson3 into MedalListBean. WeakCallbackTask delivers the
 * result to the AsyncTaskCallback given to the constructor.
 */
package com.obdario.more.asynctask;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.more.entity.MedalEntity;
import com.misadex.AsyncTaskCallback;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.StringUtils;
import com.misadex.WeakCallbackTask;

import java.util.ArrayList;

/**
 * 字段描述:获取勋章列表
 */
public class GetMedalListUserAsyncTask extends WeakCallbackTask<String, Integer, GetMedalListUserAsyncTask.MedalListBean> {
    public GetMedalListUserAsyncTask(AsyncTaskCallback mTarget) {
        super(mTarget);
    }

    @Override
    public MedalListBean doInBackground(String... params) {

        // The first execute argument is required; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        HttpClient.HttpResult result = HttpApi.getUserMedalList(params[0]);
        // Only the status code is checked here, not result.success; any status other than 200, or
        // an empty body, gives null.
        if (result.statusCode == 200) {
            if (!StringUtils.isEmpty(result.body)) {
                String s = result.body;
                if (!TextUtils.isEmpty(s)) {
                    return gson3.fromJson(s, MedalListBean.class);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The show_lines, lightup_num and count values are kept as the strings the server sends, and
     * data holds the medal entries.
     */
    public static class MedalListBean extends BaseBean{

        public String show_lines;
        public String lightup_num;
        public String count;
        public ArrayList<MedalEntity> data;

        public String getShow_lines() {
            return show_lines;
        }

        public void setShow_lines(String show_lines) {
            this.show_lines = show_lines;
        }

        public String getLightup_num() {
            return lightup_num;
        }

        public void setLightup_num(String lightup_num) {
            this.lightup_num = lightup_num;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public ArrayList<MedalEntity> getData() {
            return data;
        }

        public void setData(ArrayList<MedalEntity> data) {
            this.data = data;
        }
    }
}
