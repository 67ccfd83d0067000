/*
 * Uploads a batch of app log entries as one JSON array and, on success, returns an AppLogResult
 * holding the same list. Each entity becomes an object whose errmsg, errtype and errtime come from
 * its ext, title and time.
 */
package com.misadex;

import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.obdario.common.entity.AppLogResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: APP日志上传任务.
 */
public class AppLogUploadTask extends CallbackAsyncTask2<Void, Integer, AppLogResult> {

    public List<AppLogEntity> logs;

    public AppLogUploadTask(List<AppLogEntity> logs, ResultCallback7<AppLogResult> callback) {
        super(callback);
        this.logs = logs;
    }

    @Override
    public AppLogResult doInBackground(Void... params) throws JSONException {
        // A null or empty list skips the request and yields null.
        if (ObjectUtils.isEmpty(logs)) {
            return null;
        }

        JSONArray logArr = new JSONArray();
        for (AppLogEntity log : logs) {
            JSONObject logJson = new JSONObject();
            logJson.put("errmsg", log.getExt());
            logJson.put("errtype", log.getTitle());
            logJson.put("errtime", log.getTime());
            logArr.put(logJson);
        }

        String jsonStr = "";
        HttpNet.HttpResult data = HttpApi.clientLog(logArr.toString());
        if (data.success && data.statusCode == 200) {
            jsonStr = data.body;
        } else {
            return null;
        }

        // The reply body is only checked for being non-blank and is never parsed; any non-blank
        // reply counts as success.
        if (StringUtils2.isBlank(jsonStr)) {
            return null;
        }

        AppLogResult result = new AppLogResult();
        result.setLogEntityList(logs);

        return result;
    }

}
