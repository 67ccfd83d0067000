/*
 * Sends the follow or unfollow request in AsyncTaskBase's background step and turns a usable
 * answer into a FamilyFollowBean for the callback. Any other answer yields null.
 */
package com.misadex;

import com.obdario.family.entity.FamilyFollowBean;

import org.json.JSONException;

/**
 * Follows or unfollows a family (HttpApi.followFamily: family id, type "1" follow, "2" unfollow).
 */
public class FollowListTask extends AsyncTaskBase<Void, Integer, FamilyFollowBean> {
    public String familyId;
    public String type;

    public FollowListTask(ResultCallback7<FamilyFollowBean> callback, String familyId, String type) {
        super(callback);
        this.familyId = familyId;
        this.type = type;
    }

    @Override
    public FamilyFollowBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.followFamily(familyId, type);
        // The body is parsed only after a successful request with status 200 and a non-empty body.
        // A failed request, another status or an empty body all give null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, FamilyFollowBean.class);
        }
        return null;
    }
}
