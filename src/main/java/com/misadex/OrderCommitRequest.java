package com.misadex;

import com.obdario.common.entity.OrderCommitBean;
import com.obdario.model.entity.OrderCommitParams;

import org.json.JSONException;

/**
 * Commits a recharge or purchase order (HttpApi.commitOrder: product, pay type, scene ...) and
 * hands the order (with its WeChat / Alipay arguments) to the callback.
 */
public class OrderCommitRequest extends AsyncTaskBase<Void, Integer, OrderCommitBean> {
    public OrderCommitParams params;

    public OrderCommitRequest(OrderCommitParams params, ResultCallback7<OrderCommitBean> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public OrderCommitBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.commitOrder(params);
        // Any miss (no success flag, a non-200 status, an empty body) yields null, so the callback
        // must handle a null order. JSON parse errors propagate instead.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, OrderCommitBean.class);
        }
        return null;
    }
}
