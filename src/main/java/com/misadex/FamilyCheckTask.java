/*
 * Runs the create-family check request in the background and passes a parsed FamilyCheckbean, or
 * null, to the callback given to the constructor. The two ids come from the constructor, not from
 * the execute parameters.
 */
package com.misadex;

import com.obdario.family.data.bean.FamilyCheckbean;

import org.json.JSONException;

public class FamilyCheckTask extends CallbackAsyncTask2<String, Integer, FamilyCheckbean> {
    public String targetId;
    public String sourceId;

    public FamilyCheckTask(ResultCallback7<FamilyCheckbean> callback) {
        super(callback);
    }

    public FamilyCheckTask(ResultCallback7<FamilyCheckbean> callback, String targetId, String sourceId) {
        super(callback);
        this.targetId = targetId;
        this.sourceId = sourceId;
    }

    @Override
    public FamilyCheckbean doInBackground(String... params) throws JSONException {
        HttpUtil.HttpResult httpResult = ApiRequests.checkCreateFamily(this.targetId, this.sourceId);
        String body = "";
        // A failed request or a status other than 200 leaves the body empty, which makes the task
        // return null.
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }
        if (StringUtils2.isNullOrBlank(body)) {
            return null;
        }
        FamilyCheckbean familyCheckbean = JsonUtils.fromJson(body, FamilyCheckbean.class);
        // A response with popo info is marked errno 0; otherwise errno keeps its parsed value.
        if (!(familyCheckbean == null || familyCheckbean.getPopo_info() == null)) {
            familyCheckbean.setErrno(0);
        }
        return familyCheckbean;
    }
}
