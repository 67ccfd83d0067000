/*
 * Calls HttpApi.initTopic with topicType in the background and turns the response body into a
 * DynamicTopicInitResult.
 */
package com.misadex;

import com.obdario.dynamic.bean.DynamicTopicInitResult;

import org.json.JSONException;

/**
 * A blog topic's head data for the topic and publish screens (HttpApi.initTopic, topic_init).
 */
public class TopicInitTask extends AsyncTaskBase<Void, Integer, DynamicTopicInitResult> {
    public String topicType;

    public TopicInitTask(String topicType, ResultCallback7<DynamicTopicInitResult> callback) {
        super(callback);
        this.topicType = topicType;
    }

    @Override
    public DynamicTopicInitResult doInBackground(Void... voids) throws JSONException {
        // The result stays null unless the request succeeded with status 200 and a non-empty body;
        // nothing else is parsed.
        HttpClient.HttpResult result = HttpApi.initTopic(topicType);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, DynamicTopicInitResult.class);
        }
        return null;
    }
}
