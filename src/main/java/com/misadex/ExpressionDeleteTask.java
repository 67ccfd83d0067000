/*
 * The ids and the callback are stored at construction; the callback is handed to AsyncTaskBase.
 * doInBackground makes the delete request and parses the reply body into an ExpressBean.
 */
package com.misadex;

import com.obdario.express.data.bean.ExpressBean;

import java.util.LinkedList;

import org.json.JSONException;

/**
 * Removes expressions from the user's collection by id (HttpApi.deleteExpressions).
 */
public class ExpressionDeleteTask extends AsyncTaskBase<Void, Integer, ExpressBean> {
    public LinkedList<String> ids;

    public ExpressionDeleteTask(LinkedList<String> ids, ResultCallback7<ExpressBean> callback) {
        super(callback);
        this.ids = ids;
    }

    @Override
    public ExpressBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.deleteExpressions(ids);
        // Only a successful 200 with a non-empty body is parsed; a 204, or a 200 with an empty
        // body, yields null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, ExpressBean.class);
        }
        return null;
    }
}
