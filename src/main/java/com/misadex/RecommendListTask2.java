package com.misadex;

import com.obdario.model.entity.RecommendList;

/**
 * Fetches the recommended anchors for a scene (recommend.php?comefrom=scene), parsed as the
 * receiver parses the pushed recommendation (ResponseParser.parseRecommendList).
 */
public class RecommendListTask2 extends AsyncTaskBase<String, Integer, RecommendList> {
    public String scene;

    public RecommendListTask2(ResultCallback7<RecommendList> callback, String scene) {
        super(callback);
        this.scene = scene;
    }

    @Override
    public RecommendList doInBackground(String... params) {
        // A null scene is sent as an empty comefrom. The value is URL-encoded before it goes into
        // the query.
        HttpClient.HttpResult result = HttpApi.fetchRecommendList(StringUtils.urlEncode(StringUtils2.nullToEmpty(scene)));
        // Only a successful 200 answer with a body is parsed; anything else returns null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return new ResponseParser().parseRecommendList(result.body);
        }
        return null;
    }
}
