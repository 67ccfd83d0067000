package com.misadex;

import com.obdario.model.entity.HBaseBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * A friend verification request to a user with its text and remark (CommonUtils.sendVerifyRequest,
 * which nothing calls). The tree names no endpoint for it, so the task sends nothing and answers no
 * result: its callback hears the task's network error.
 */
public class VerifyRequestTask extends AsyncTaskBase<String, Integer, HBaseBean<BaseBean>> {
    public String userId;
    public String content;
    public String remark;

    public VerifyRequestTask(ResultCallback7<HBaseBean<BaseBean>> callback, String userId, String content, String remark) {
        super(callback);
        this.userId = userId;
        this.content = content;
        this.remark = remark;
    }

    @Override
    public HBaseBean<BaseBean> doInBackground(String... params) {
        // Null is the whole result: nothing is sent. Per the class comment, the callback then
        // hears the network error, never a reply.
        return null;
    }
}
