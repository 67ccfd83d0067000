package com.misadex;

import com.obdario.dynamic.bean.DynamicResult;

import java.util.LinkedList;
import java.util.List;

/**
 * Publishes a pictures-only blog post for the module service (blog_publish.php with the uploaded
 * picture names in order and the topic). The location, language, age, topic text and the last
 * value have no field in that request and are kept with the task only. Answers DynamicResult
 * (the new blog's id).
 */
public class DynamicPublishTask extends AsyncTaskBase<String, Integer, DynamicResult> {
    public final String location;
    public final int language;
    public final int age;
    public final String topicId;
    public final List<String> pictureNames;
    public final String topicStr;
    public final String bfr;

    public DynamicPublishTask(String location, int language, int age, String topicId, List<String> pictureNames,
                              String topicStr, String bfr, ResultCallback7<DynamicResult> callback) {
        super(callback);
        this.location = location;
        this.language = language;
        this.age = age;
        this.topicId = topicId;
        this.pictureNames = pictureNames;
        this.topicStr = topicStr;
        this.bfr = bfr;
    }

    @Override
    public DynamicResult doInBackground(String... params) {
        LinkedList<String> pics = pictureNames != null ? new LinkedList<>(pictureNames) : new LinkedList<String>();
        HttpClient.HttpResult result = HttpApi.publishBlog("", "", "", "", "", "", "", pics, 0, "", "", "",
                StringUtils2.nullToEmpty(topicId), "", null);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return jsonUtils.fromJson(result.body, DynamicResult.class);
        }
        return null;
    }
}
