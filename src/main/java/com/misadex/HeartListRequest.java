package com.misadex;

import com.obdario.me.model.bean.HeartListDataBean;

/**
 * One page of the heart (like) list (likelist.php): its kind ("likeme" who liked me, "mylike" whom
 * I liked), the page size and the offset; answers the parsed HeartListDataBean.
 */
public class HeartListRequest extends AsyncTaskBase<Void, Integer, HeartListDataBean> {
    public String type;
    public String limit;
    public String offset;

    public HeartListRequest(ResultCallback7<HeartListDataBean> callback, String type, String limit, String offset) {
        super(callback);
        this.type = type;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public HeartListDataBean doInBackground(Void... voids) {
        HttpClient.HttpResult result = HttpApi.likeList(type, limit, offset);
        // A failed request, a non-200 status or an empty body all give null, so the callback must
        // accept a null bean.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return jsonParser.fromJson(result.body, HeartListDataBean.class);
        }
        return null;
    }
}
