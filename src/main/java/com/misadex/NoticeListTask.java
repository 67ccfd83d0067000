package com.misadex;

import com.obdario.dynamic.bean.DynamicNoticeResult;

import org.json.JSONException;

/**
 * Fetches a page of blog notices (HttpApi.getBlogNoticeList: offset, limit, start and end time).
 */
public class NoticeListTask extends AsyncTaskBase<Void, Integer, DynamicNoticeResult> {
    public int offset;
    public int limit;
    public long startTime;
    public long endTime;

    public NoticeListTask(int offset, int limit, long startTime, long endTime, ResultCallback7<DynamicNoticeResult> callback) {
        super(callback);
        this.offset = offset;
        this.limit = limit;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public DynamicNoticeResult doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getBlogNoticeList(offset, limit, startTime, endTime);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, DynamicNoticeResult.class);
        }
        return null;
    }
}
