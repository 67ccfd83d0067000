package com.misadex;

import com.obdario.me.model.bean.SetRemarkBean;

/**
 * Sets the remark name of a friend (params: user id, remark; friend:/remark.php). The callback
 * gets the answer as a SetRemarkBean; no answer gives no callback.
 */
public class RemarkRequestTask extends CallbackAsyncTask<String, Void, SetRemarkBean> {

    public RemarkRequestTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public SetRemarkBean doInBackground(String... params) {
        // params[0] is the user id, parsed to a long, and params[1] the remark. Fewer than two
        // params throws.
        HttpClient.HttpResult result = HttpApi.addRemark(StringUtils.parseLong(params[0]), params[1]);
        if (!result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
            return null;
        }
        // A parse error here is not caught.
        return gson.fromJson(result.body, SetRemarkBean.class);
    }
}
