/*
 * Runs HttpApi.videoMatchFateStart off the main thread and parses the response into an
 * HBaseBean<BaseBean>. It returns null when the call failed, the status was not 200 or the body is
 * empty. The constructor only hands the callback to BaseAsyncTask, and the task's arguments are
 * never read.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class FetchHBaseBeanTask extends BaseAsyncTask<String, Integer, HBaseBean<BaseBean>> {

    public FetchHBaseBeanTask(ResultCallback7<HBaseBean<BaseBean>> callback) {
        super(callback);
    }

    @Override
    public HBaseBean<BaseBean> doInBackground(String... args) throws JSONException {
        HttpClient.HttpResult result = HttpApi.videoMatchFateStart();
        // A body is used only when both the success flag and status 200 hold; any other response
        // becomes null and leads to the null return below.
        String jsonSource = result.success && result.statusCode == 200 ? result.body : null;
        if (StringUtils2.isNotEmpty(jsonSource)) {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds the
            // nested BaseBean type instead of a raw HBaseBean.
            Type type = new TypeToken<HBaseBean<BaseBean>>(){}.getType();
            return (HBaseBean<BaseBean>) JsonUtils.fromJson(jsonSource, type);
        }
        return null;
    }
}
