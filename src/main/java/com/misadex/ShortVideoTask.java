/*
 * Loads one page of short videos filtered by the stored query fields. It passes all of them to
 * HttpApi.getBlogList and parses the body into ShortVideoResult with jsonParser.
 */
package com.misadex;

import com.obdario.common.entity.ShortVideoResult;

import org.json.JSONException;

/**
 * 微视频列表请求
 */
public class ShortVideoTask extends BaseAsyncTask<Void, Integer, ShortVideoResult> {
    public String keyword;
    public int page;
    public int pageSize;
    public String userId;
    public String area;
    public String sortOrder;
    public String gender;
    public String ageRange;
    public String tag;

    /**
     * The argument order here differs from the request's. Page comes before keyword in this
     * constructor, while getBlogList takes keyword, area, page, pageSize.
     */
    public ShortVideoTask(ResultCallback7<ShortVideoResult> callback, String userId, int page, String keyword, String area, int pageSize, String sortOrder, String gender, String ageRange, String tag) {
        super(callback);
        this.userId = userId;
        this.page = page;
        this.keyword = keyword;
        this.area = area;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
        this.gender = gender;
        this.ageRange = ageRange;
        this.tag = tag;
    }

    @Override
    public ShortVideoResult doInBackground(Void... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getBlogList(userId, keyword, area, page, pageSize, sortOrder, gender, ageRange, tag);

        ShortVideoResult shortVideoResult = null;
        // A failed call, a non-200 status or an empty body returns null without parsing.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            shortVideoResult = jsonParser.fromJson(result.body, ShortVideoResult.class);
        }
        return shortVideoResult;
    }
}
