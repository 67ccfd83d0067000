/*
 * Submits a user report built from a ReportParams object and hands the server's reply back to the
 * screen that asked for it. doInBackground sends the params through HttpApi.reportUser and returns
 * the raw body only when the call succeeded with HTTP 200, otherwise null. onPostExecute wraps
 * that string, null included, in a map under the key "result". It calls doAfterAscTask with code
 * 1, but only when the callback is a NewChatActivity or a ReportPhotosDescAcivity instance.
 */
package com.obdario.nearby.asynctask;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.view.activity.ReportPhotosDescAcivity;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.AsyncTaskCallback2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReportAsynctask extends AsyncTask<String,Void,String> {
    /**
     * May be null; onPostExecute checks it before any use.
     */
    public AsyncTaskCallback2 callback;
    public ReportParams reportParams;

    public ReportAsynctask(AsyncTaskCallback2 callback,ReportParams reportParams){
        this.callback = callback;
        this.reportParams = reportParams;
    }

    @Override
    public String doInBackground(String... strings) {
        // The strings passed to execute are ignored; everything sent comes from reportParams, so
        // it must be filled before the task runs.
        HttpClient.HttpResult httpResult= HttpApi.reportUser(reportParams);
        String result = null;
        // Each failing branch returns null, so the caller sees the same null for a transport
        // failure, a non-200 status and a 200 reply with no body.
        if (httpResult.success) {
            if (httpResult.statusCode == 200) {
                result = httpResult.body;
                if (result == null)
                    return null;
            } else {
                return null;
            }
        } else {
            return null;
        }
        return result;
    }

    @Override
    public void onPostExecute(String s) {
        // HashMap accepts a null value, so a failed report still reaches the callback, with
        // "result" mapped to null.
        Map<String,Object> bundle = new HashMap<>();
        bundle.put("result", s);
        if (callback != null) {
            // A callback of any other type gets no call at all, so a new screen that files reports
            // must be added to these checks to receive the result.
            if(callback instanceof NewChatActivity)
                callback.doAfterAscTask(1, bundle);
            if(callback instanceof ReportPhotosDescAcivity)
                callback.doAfterAscTask(1, bundle);
        }
    }


    /**
     * Holder whose fields HttpApi.reportUser receives; long ids left unset stay 0 and unset
     * strings stay null.
     */
    public static class ReportParams implements Serializable {
        /**
         * 举报者用户ID
         */
        public String userid;
        /**
         * 被举报的用户ID
         */
        public String mid;
        /**
         * 日志id
         */
        public long blog_id;
        /**
         * 举报原因内容
         */
        public String content;
        /**
         * 举报图片
         */
        public String pic;
        /**
         * 评论ID
         */
        public String comment_id;
        /**
         * 图片ID
         */
        public long photo_id;
        /**
         * 来源
         * contacts 聊天页
         * trends  动态
         * profile 个人主页
         */
        public String comefrom;
        public String img_url;
        /**
         * 举证类型
         * 1:个人主页,2:动态
         */
        public int type;
        public String family_id;
        /**
         * 房间ID
         */
        public String room_id;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public long getBlog_id() {
            return blog_id;
        }

        public void setBlog_id(long blog_id) {
            this.blog_id = blog_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public long getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(long photo_id) {
            this.photo_id = photo_id;
        }

        public String getComefrom() {
            return comefrom;
        }

        public void setComefrom(String comefrom) {
            this.comefrom = comefrom;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFamily_id() {
            return family_id;
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }
    }
}
