package com.misadex;

import com.luck.picture.lib.tools.UriUtil;
import com.obdario.dynamic.bean.DynamicResult;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;

import org.json.JSONException;

import java.util.LinkedList;
import java.util.List;

/**
 * A module's post with a video: the file at path is uploaded to the blog storage, then published
 * (blog_publish, type "svideo") with the text, the pictures' names and the topic. Null when the
 * upload or the request fails. The location, language, age and layout flags are kept with the task;
 * the publish request has no field for them.
 */
public class MediaDynamicPublishTask extends AsyncTaskBase<String, Integer, DynamicResult> {
    public final String location;
    public final int language;
    public final int age;
    public final String content;
    public final String path;
    public final String topicId;
    public final List<String> pictureNames;
    public final int isNew;
    public final int isImageFirst;
    public final String topicText;
    public final String bfr;

    public MediaDynamicPublishTask(String location, int language, int age, String content, String path, String topicId,
                                   List<String> pictureNames, int isNew, int isImageFirst, String topicText, String bfr,
                                   ResultCallback7<DynamicResult> callback) {
        super(callback);
        this.location = location;
        this.language = language;
        this.age = age;
        this.content = content;
        this.path = path;
        this.topicId = topicId;
        this.pictureNames = pictureNames;
        this.isNew = isNew;
        this.isImageFirst = isImageFirst;
        this.topicText = topicText;
        this.bfr = bfr;
    }

    @Override
    public DynamicResult doInBackground(String... params) throws JSONException {
        AliOssHelper oss = AliOssHelper.getInstance();
        String videoName = oss.uploadVideoSync("type_blog", oss.getBlogObjectKey(path),
                UriUtil.getUriFromFilePath(AppEnv.appContext, path, 2));
        if (StringUtils2.isBlank(videoName)) {
            return null;
        }
        LinkedList<String> pics = pictureNames == null ? new LinkedList<>() : new LinkedList<>(pictureNames);
        HttpClient.HttpResult result = HttpApi.publishBlog("", "", "", "", videoName, "", content, pics, 0, "",
                "svideo", "", topicId, "", null);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, DynamicResult.class);
        }
        return null;
    }
}
