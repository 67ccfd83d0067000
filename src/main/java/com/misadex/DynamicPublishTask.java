package com.misadex;

import com.luck.picture.lib.tools.UriUtil;
import com.obdario.dynamic.bean.DynamicResult;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;

import org.json.JSONException;

import java.util.LinkedList;
import java.util.List;

/**
 * The module service's publish without a video, which the love-story publish screen sends
 * (HistoryPresenter3.sendFromString): each picked photo and the proof photo (annex, when there is
 * one) go up to the blog storage, then the story is sent to story_publish.php (HttpApi.publishStory)
 * with the uploaded names. Null when an upload or the request fails. The service hands the story's
 * fields over in this order: status, width, height, text, photos' local paths, annex's local path,
 * the loved user's id.
 */
public class DynamicPublishTask extends AsyncTaskBase<String, Integer, DynamicResult> {
    public final String storyStatus;
    public final int width;
    public final int height;
    public final String description;
    /**
     * May be null, meaning no photos. Otherwise each entry is a local file path that uploadImage
     * turns into a content URI.
     */
    public final List<String> photoPaths;
    public final String annexPath;
    public final String toUserId;

    public DynamicPublishTask(String storyStatus, int width, int height, String description, List<String> photoPaths,
                              String annexPath, String toUserId, ResultCallback7<DynamicResult> callback) {
        super(callback);
        this.storyStatus = storyStatus;
        this.width = width;
        this.height = height;
        this.description = description;
        this.photoPaths = photoPaths;
        this.annexPath = annexPath;
        this.toUserId = toUserId;
    }

    /**
     * The photos upload one by one in list order, then the annex. The first upload that returns a
     * blank name ends the publish with null, and the story is never sent.
     */
    @Override
    public DynamicResult doInBackground(String... params) throws JSONException {
        // The uploaded names keep the order of photoPaths, so the story's pictures come out in the
        // order they were picked.
        LinkedList<String> pics = new LinkedList<>();
        // A null photo list is not a failure. The story is sent with an empty picture list.
        if (photoPaths != null) {
            for (String path : photoPaths) {
                String name = uploadImage(path);
                if (StringUtils2.isBlank(name)) {
                    return null;
                }
                pics.add(name);
            }
        }
        // Without an annex path this stays empty, and the empty value is what the request carries.
        String annex = "";
        if (StringUtils2.isNotEmpty(annexPath)) {
            annex = uploadImage(annexPath);
            if (StringUtils2.isBlank(annex)) {
                return null;
            }
        }
        // Width and height go out as decimal text, for example 720 becomes "720".
        HttpClient.HttpResult result = HttpApi.publishStory(String.valueOf(width), String.valueOf(height), "", "",
                description, storyStatus, pics, annex, toUserId);
        // Only a 200 answer with a non-empty body is parsed. Any other answer, or a transport
        // failure, gives null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, DynamicResult.class);
        }
        return null;
    }

    /** Uploads a local picture to the blog storage; "" when it fails. */
    static String uploadImage(String path) {
        AliOssHelper oss = AliOssHelper.getInstance();
        // This is called from doInBackground, so each upload finishes before the next one starts.
        // The object key is derived from the local path.
        return oss.uploadImageSync("type_blog", oss.getBlogObjectKey(path), UriUtil.getUriFromFilePath(AppEnv.appContext, path, 1));
    }
}
