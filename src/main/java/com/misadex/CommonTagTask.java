/*
 * Loads a CommonTagBean in doInBackground for the ResultCallback7 passed to AsyncTaskBase. The
 * first constructor prepares a request for a tag type, tag id and user key. The second sets up the
 * area-code form, which yields null without making any request.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

public class CommonTagTask extends AsyncTaskBase<Void, Integer, CommonTagBean> {
    public String tagType;
    public String userKey;
    public String tagId;
    /**
     * Passed to HttpApi.respondChallenge unchanged; its effect is decided there.
     */
    public boolean forceRefresh;

    public CommonTagTask(ResultCallback7<CommonTagBean> resultCallback,String tagType,String tagId, String userKey,boolean forceRefresh) {
        super(resultCallback);
        this.tagType = tagType;
        this.userKey = userKey;
        this.tagId = tagId;
        this.forceRefresh = forceRefresh;
    }

    /** The login screen's tags of an area code (areaCode, action); tagType stays null. */
    public String areaCode;
    public String action;
    public boolean areaCodeForm;

    public CommonTagTask(ResultCallback7<CommonTagBean> resultCallback, String areaCode, String action) {
        super(resultCallback);
        this.areaCode = areaCode;
        this.action = action;
        this.areaCodeForm = true;
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException {
        // The tree names no endpoint for the login form's area-code tags: no request, no result.
        if (areaCodeForm) {
            return null;
        }
        HttpClient.HttpResult httpResult = HttpApi.respondChallenge(tagType,tagId,userKey,forceRefresh);
        String result = "";
        // Only a successful 200 response is parsed; anything else, or an empty body, returns null,
        // so callers must handle a null bean.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        } else {
            result = null;
        }
        if (StringUtils2.isNotEmpty(result)) {
            return JsonUtils.fromJson(result, CommonTagBean.class);
        }
        return null;
    }
}
