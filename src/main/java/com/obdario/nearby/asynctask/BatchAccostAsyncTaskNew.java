/*
 * Fetches accost settings for one user on a background thread and turns the reply into a
 * BatchAccostBean. The constructor stores the user id and message, and doInBackground sends them
 * through HttpApi.batchAccost. It keeps the body only when the call succeeded with HTTP 200, and
 * parses it with the gson field that CallbackAsyncTask provides. A failed call, a non-200 status
 * or an empty body yields null instead of a bean, so whoever receives the result must handle null.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.CallbackAsyncTask;
import com.misadex.StringUtils;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.AsyncTaskCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 获取搭讪配置信息
 */
public class BatchAccostAsyncTaskNew extends CallbackAsyncTask<Void, Integer, BatchAccostAsyncTaskNew.BatchAccostBean> {


    /**
     * 用户id
     */
    public String userId;
    /**
     * 搭讪语
     */
    public String accostMessage;

    /**
     * The callback is handed to CallbackAsyncTask, while userId and accostMessage are only read
     * later by doInBackground on the worker thread, so both must be set before the task runs.
     */
    public BatchAccostAsyncTaskNew(AsyncTaskCallback callback, String userId, String accostMessage) {
        super(callback);
        this.userId = userId;
        this.accostMessage = accostMessage;
    }

    /**
     * Adds nothing of its own and only keeps the base class pre-execute step.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public BatchAccostBean doInBackground(Void... params) {
        // Both fields are sent as they are; nothing checks them for null or empty before the
        // request.
        HttpClient.HttpResult httpResult = HttpApi.batchAccost(userId, accostMessage);
        String result = null;
        // Transport success alone is not enough: a 500 reply with a body still leaves result null,
        // so error pages never reach the JSON parser.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }

        // A failed or non-200 call leaves result null, and that null goes through the same isEmpty
        // check as an empty 200 body, ending here without parsing.
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        // Gson maps JSON keys straight onto the field names of BatchAccostBean, so renaming a
        // field there stops that key from being filled.
        return gson.fromJson(result, BatchAccostBean.class);
    }

    /**
     * Response model whose field names must match the JSON keys in the sample above; apart from
     * time and the accost_num list, every value is kept as a String, so a value such as hide_time
     * "1000" has to be parsed by the caller.
     */
    public static class BatchAccostBean extends BaseBean implements Serializable {
        /**
         * accost_num : [{"num":"0","selected":"1"},{"num":"40","selected":"0"},{"num":"70","selected":"0"},{"num":"100","selected":"0"}]
         * button : v123123213
         * custom_msg : null
         * hide_time : 1000
         * img_url :
         * md5 :
         * time : 0
         * tips : v1231232123
         * title : v1231232131
         */

        public String button;
        public String custom_msg;
        public String hide_time;
        public String img_url;
        public String md5;
        /**
         * Declared int, so a non-numeric value under time makes Gson fail on the whole reply
         * rather than just this field.
         */
        public int time;
        public String tips;
        public String title;
        /**
         * One entry per selectable count; in the sample only the first entry, num "0", carries
         * selected "1", and the others carry "0".
         */
        public List<AccostNumBean> accost_num;

        public List<AccostNumBean> getAccost_num() {
            return accost_num;
        }

        public String getButton() {
            return button;
        }

        public String getCustom_msg() {
            return custom_msg;
        }

        public String getHide_time() {
            return hide_time;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getMd5() {
            return md5;
        }

        public int getTime() {
            return time;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public void setAccost_num(List<AccostNumBean> accost_num) {
            this.accost_num = accost_num;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setCustom_msg(String custom_msg) {
            this.custom_msg = custom_msg;
        }

        public void setHide_time(String hide_time) {
            this.hide_time = hide_time;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Each entry keeps num and selected as strings, so a check such as whether selected is "1"
         * must use equals, not a numeric comparison.
         */
        public static class AccostNumBean implements Serializable {
            /**
             * num : 0
             * selected : 1
             */

            public String num;
            public String selected;

            public String getNum() {
                return num;
            }

            public String getSelected() {
                return selected;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }
        }
    }
}
