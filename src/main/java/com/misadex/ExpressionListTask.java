/*
 * Stores the page window and hands the callback to AsyncTaskBase; doInBackground fetches the page
 * and parses the body into an ExpressBean.
 */
package com.misadex;

import com.obdario.express.data.bean.ExpressBean;

import org.json.JSONException;

/**
 * One page of the user's collected expressions (HttpApi.getExpressionList).
 */
public class ExpressionListTask extends AsyncTaskBase<Void, Integer, ExpressBean> {
    /**
     * offset and limit stay strings and reach HttpApi.getExpressionList exactly as given.
     */
    public String offset;
    public String limit;

    public ExpressionListTask(String offset, String limit, ResultCallback7<ExpressBean> callback) {
        super(callback);
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public ExpressBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getExpressionList(offset, limit);
        // Anything but a successful 200 with a non-empty body yields null, for example a 500 or an
        // empty body.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, ExpressBean.class);
        }
        return null;
    }
}
