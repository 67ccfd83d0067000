/*
 * Sends a comment like request off the main thread and turns the reply into a CommentPraisesBean.
 * doInBackground passes the params to HttpApi.praiseComment, parses a successful body and copies
 * the params' obj onto the bean, so the result carries back whatever object the caller attached.
 * Any failure along the way yields null instead of a bean.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.dynamic.bean.CommentPraisesBean;
import com.misadex.AsyncTaskBase;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.JsonUtils;
import com.misadex.StringUtils2;
import com.misadex.ResultCallback7;

import java.io.Serializable;

/**
 * 描述    : 评论点赞请求
 */
public class CommentPraisesAsyncTask extends AsyncTaskBase<String, Integer, CommentPraisesBean> {
    public CommentPraisesparams params;

    public CommentPraisesAsyncTask(ResultCallback7<CommentPraisesBean> taskCallback, CommentPraisesparams params) {
        super(taskCallback);
        this.params = params;
    }

    @Override
    public CommentPraisesBean doInBackground(String... p1)
    {
        String response = null;
        CommentPraisesBean bean = null;
        HttpClient.HttpResult result = HttpApi.praiseComment(this.params);
        // The body is used only when the request succeeded and returned status 200; any other
        // outcome leaves response null.
        if (result.success && result.statusCode == 200) {
            response = result.body;
        }
        // A null or empty body skips parsing and returns null, and the null check below covers a
        // parse that yields no bean.
        if (StringUtils2.isNotEmpty(response)) {
            bean = JsonUtils.fromJson(response, CommentPraisesBean.class);
            if (bean != null){
                bean.setObj(params.getObj());
            }
        }
        return bean;
    }

    public static class CommentPraisesparams implements Serializable {
        /**
         * Ids default to empty strings, so the getters return empty rather than null when nothing
         * was set.
         */
        public String c_id = "";
        public String blog_id = "";
        public String c_userid = "";
        public Object obj; // 透传的数据

        public String getBlog_id() {
            return blog_id;
        }

        public String getC_id() {
            return c_id;
        }

        public String getC_userid() {
            return c_userid;
        }

        public Object getObj() {
            return obj;
        }

        public void setBlog_id(String blog_id) {
            this.blog_id = blog_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public void setC_userid(String c_userid) {
            this.c_userid = c_userid;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }
    }
}
