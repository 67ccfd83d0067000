/*
 * Stores the type and source url and hands the callback to AsyncTaskBase; doInBackground makes the
 * add request and parses the reply into an ExpressBean.
 */
package com.misadex;

import com.obdario.express.data.bean.ExpressBean;

import org.json.JSONException;

/**
 * Adds expressions (stickers) to the user's collection (HttpApi.addExpression: type and the source urls).
 */
public class ExpressionUploadTask extends AsyncTaskBase<Void, Integer, ExpressBean> {
    public String type;
    public String srcUrl;

    public ExpressionUploadTask(String type, String srcUrl, ResultCallback7<ExpressBean> callback) {
        super(callback);
        this.type = type;
        this.srcUrl = srcUrl;
    }

    @Override
    public ExpressBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.addExpression(type, srcUrl);
        // A reply is parsed only when the request succeeded with status 200 and a non-empty body;
        // otherwise, for example on a 500, null is returned.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, ExpressBean.class);
        }
        return null;
    }
}
