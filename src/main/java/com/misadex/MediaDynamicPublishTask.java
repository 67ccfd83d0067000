package com.misadex;

import com.luck.picture.lib.tools.UriUtil;
import com.obdario.dynamic.bean.DynamicResult;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;

import org.json.JSONException;

import java.util.LinkedList;
import java.util.List;

/**
 * The module service's publish with a video, which the love-story publish screen sends
 * (HistoryPresenter3.sendFromString): the cover, the video at path and the proof photo (annex,
 * when there is one) go up to the blog storage, then the story is sent to story_publish.php
 * (HttpApi.publishStory) with the uploaded names, the video's length, size and text. Null when an
 * upload or the request fails. The service hands the story's fields over in this order: status,
 * width, height, video length, video's local path, text, cover's local path, rotation, bitrate,
 * annex's local path, the loved user's id; the request has no field for rotation and bitrate,
 * which the task drops.
 */
public class MediaDynamicPublishTask extends AsyncTaskBase<String, Integer, DynamicResult> {
    public final String storyStatus;
    public final int width;
    public final int height;
    public final String videoTime;
    public final String path;
    public final String description;
    public final List<String> coverPaths;
    public final String annexPath;
    public final String toUserId;

    /**
     * The parameters follow the order the service hands the fields over. Swapping two String
     * arguments still compiles but sends the wrong values.
     */
    public MediaDynamicPublishTask(String storyStatus, int width, int height, String videoTime, String path, String description,
                                   List<String> coverPaths, int rotation, int bitrate, String annexPath, String toUserId,
                                   ResultCallback7<DynamicResult> callback) {
        super(callback);
        this.storyStatus = storyStatus;
        this.width = width;
        this.height = height;
        this.videoTime = videoTime;
        this.path = path;
        this.description = description;
        this.coverPaths = coverPaths;
        this.annexPath = annexPath;
        this.toUserId = toUserId;
    }

    @Override
    public DynamicResult doInBackground(String... params) throws JSONException {
        // Uploaded names are kept in cover order, and the request sends them in that order.
        LinkedList<String> pics = new LinkedList<>();
        // A null cover list sends the story with no pictures.
        if (coverPaths != null) {
            for (String cover : coverPaths) {
                String name = DynamicPublishTask.uploadImage(cover);
                // One failed cover stops the publish before the video is uploaded; nothing here
                // removes covers already uploaded.
                if (StringUtils2.isBlank(name)) {
                    return null;
                }
                pics.add(name);
            }
        }
        AliOssHelper oss = AliOssHelper.getInstance();
        // The video goes up after the covers, synchronously on this background thread, under an
        // object key derived from its local path.
        String videoName = oss.uploadVideoSync("type_blog", oss.getBlogObjectKey(path),
                UriUtil.getUriFromFilePath(AppEnv.appContext, path, 2));
        if (StringUtils2.isBlank(videoName)) {
            return null;
        }
        // No annex sends an empty name; an annex that fails to upload stops the publish.
        String annex = "";
        if (StringUtils2.isNotEmpty(annexPath)) {
            annex = DynamicPublishTask.uploadImage(annexPath);
            if (StringUtils2.isBlank(annex)) {
                return null;
            }
        }
        // width and height go as decimal strings; 720 and 1280 are sent as "720" and "1280".
        HttpClient.HttpResult result = HttpApi.publishStory(String.valueOf(width), String.valueOf(height), videoName,
                videoTime, description, storyStatus, pics, annex, toUserId);
        // Only a 200 answer with a non-empty body is parsed; otherwise null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, DynamicResult.class);
        }
        return null;
    }
}
