/*
 * Sends a report on a target, with a reason and a remark, in the background and parses the reply
 * body into an UploadInfoBean, giving null when the request fails.
 */
package com.misadex;

import com.obdario.chat.model.bean.UploadInfoBean;

import org.json.JSONException;

public class ReportActionTask extends AsyncTaskBase<String, Integer, UploadInfoBean> {


    public String targetId;
    public String reason;
    public String remark;

    public ReportActionTask(ResultCallback7<UploadInfoBean> callback,
                            String targetId, String reason, String remark) {
        super(callback);
        this.targetId = targetId;
        this.reason = reason;
        this.remark = remark;
    }

    @Override
    public UploadInfoBean doInBackground(String... params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.reportAction(targetId, reason, remark);
        // A failed request or a non-200 status leaves result null before the emptiness check, so
        // only a 200 reply with a body reaches the parser.
        String result = (httpResult.success && httpResult.statusCode == 200) ? httpResult.body : null;
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return JsonUtils.parseObject(result, UploadInfoBean.class);
    }
}
