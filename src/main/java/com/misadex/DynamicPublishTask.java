package com.misadex;

import com.obdario.dynamic.bean.DynamicResult;

import org.json.JSONException;

import java.util.LinkedList;
import java.util.List;

/**
 * A module's picture post: the already uploaded pictures' names are published (blog_publish) with
 * the topic. Null when the request fails. The location, language and age are kept with the task;
 * the publish request has no field for them.
 */
public class DynamicPublishTask extends AsyncTaskBase<String, Integer, DynamicResult> {
    public final String location;
    public final int language;
    public final int age;
    public final String topicId;
    public final List<String> pictureNames;
    public final String topicText;
    public final String bfr;

    public DynamicPublishTask(String location, int language, int age, String topicId, List<String> pictureNames,
                              String topicText, String bfr, ResultCallback7<DynamicResult> callback) {
        super(callback);
        this.location = location;
        this.language = language;
        this.age = age;
        this.topicId = topicId;
        this.pictureNames = pictureNames;
        this.topicText = topicText;
        this.bfr = bfr;
    }

    @Override
    public DynamicResult doInBackground(String... params) throws JSONException {
        LinkedList<String> pics = pictureNames == null ? new LinkedList<>() : new LinkedList<>(pictureNames);
        HttpClient.HttpResult result = HttpApi.publishBlog("", "", "", "", "", "", "", pics, 0, "", "", "", topicId, "", null);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, DynamicResult.class);
        }
        return null;
    }
}
