/*
 * Static helpers shared across the app: string and URL checks, Activity lifecycle checks, asset
 * reading, cached-image lookup, tag-markup parsing, preference-backed flags and emoji sizing for
 * edit text. getWebsiteUrl and the flag methods read PreferenceManager2, and the image check reads
 * the ImageLoader singleton's memory and disk caches. The aliases near the end only delegate, so
 * changing a primary check changes every alias that calls it.
 */
package com.misadex;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.EditText;

import com.rensavio.obdario.commonlibrary.bean.TagUrlModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    public static boolean containsChinese(final String st) {

        if (st == null) return false;

        if (st.isEmpty()) return false;

        final String REGEX_CHINESE = "[\u4e00-\u9fa5]";

        final Pattern p = Pattern.compile(REGEX_CHINESE);
        final Matcher m = p.matcher(st);
        return m.find();
    }

    public static boolean isContextDestroyed(Context context) {
        // A null context counts as destroyed, while any non-Activity context, such as an
        // application context, always counts as alive.
        if (context == null) return true;
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    public static boolean isHttpUrl(String url){
        if (StringUtils2.isBlank(url)) {
            return false;
        }

        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static String readAssetFile(String fileName){

        StringBuilder builder = new StringBuilder();
        try {
            // Reads through the app-wide AppEnv.appContext, so that field must be set before this
            // is called.
            AssetManager am = AppEnv.appContext.getAssets();

            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    am.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators and none are re-added, so a multi-line file
                // comes back joined into one line.
                builder.append(line);
            }

        } catch (IOException e) {
            // On an IOException the text read so far, possibly empty, is returned instead of an
            // error.
            e.printStackTrace();
        }

        return builder.toString();
    }

    public static String getWebsiteUrl() {
        String websiteUrl = PreferenceManager2.getInstance().getStringWithDefault("website_url", "app-site.example");
        // An empty stored value falls back to the same default host as a missing key.
        if (!TextUtils.isEmpty(websiteUrl)) {
            return websiteUrl;
        }
        return "app-site.example";
    }

    /**
     * 查询缓存中是否存在图片
     *
     * @param imageUri 图片Url
     * @return
     */
    public static boolean isImageCached(String imageUri) {

        // The memory cache is checked first; any key found for this URI counts as cached without
        // touching the disk cache.
        List<String> keys = MemoryCacheUtils.findCacheKeysForImageUri(imageUri, ImageLoader.getInstance().getMemoryCache());
        if (ListUtil.isNotEmpty(keys)) {
            return true;
        }
        File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
        // A disk-cache file of zero length counts as not cached.
        return file != null && file.length() > 0;
    }

    public static <T> boolean allInstances(List<?> list, Class<T> type) {
        if (list == null || list.isEmpty()) return false;  // 空列表返回 false
        for (Object obj : list) {
            // A null element fails the check, even though null would fit any reference type.
            if (obj == null || !type.isInstance(obj)) {
                return false;
            }
        }
        return true;
    }

    public static TagUrlModel parseTagUrl(String tagUrl) {

        if (StringUtils2.isBlank(tagUrl)) {
            return new TagUrlModel("","");
        }

        // Only a string that both starts with "<tag" and ends with "</tag>" is parsed; any other
        // non-blank string comes back as a model built from the raw string and an empty second
        // argument.
        if (tagUrl.startsWith("<tag") && tagUrl.endsWith("</tag>")) {
            try {
                // Group 2 is the quoted url attribute and group 4 the inner text: for <tag
                // url="x">hi</tag> group 1 is " ", group 2 "x", group 3 "" and group 4 "hi".
                Pattern pattern = Pattern.compile("<tag(.*?)url=\"(.*?)\"(.*?)>(.*?)</tag>");
                Matcher matcher = pattern.matcher(tagUrl);
                if (matcher.find()) {
                    TagUrlModel tagUrlModel = new TagUrlModel(tagUrl, "");
                    tagUrlModel.setUrl(matcher.group(2));
                    tagUrlModel.setContent(matcher.group(4));
                    return tagUrlModel;
                }
            } catch (Exception ignore){}
            return new TagUrlModel(tagUrl, "");
        }

        return new TagUrlModel(tagUrl, "");
    }

    public static boolean isSmallGameRedPointOff() {
        // The key is suffixed with the login user id, so each user has their own flag; a missing
        // key defaults to "0", so the red point counts as off until another value is stored.
        return "0".equals(PreferenceManager2.getInstance().getStringWithDefault("KEY_EMOJI_SMALL_GAME_RED_POINT" + AppConfig.getInstance().getLoginUserId(), "0"));
    }

    public static boolean isSendReadEnabled() {
        // Only a stored value of exactly "1" enables the feature; missing or any other value means
        // off.
        return "1".equals(PreferenceManager2.getInstance().getString4("common_key_send_read_message"));
    }

    public static boolean isMessageReadEnabled() {
        return "1".equals(PreferenceManager2.getInstance().getString4("common_key_message_read"));
    }

    public static void setEditTextSize(final EditText editText, float size) {
        if (editText != null) {
            Paint.FontMetrics fontMetrics = editText.getPaint().getFontMetrics();
            // Ascent is negative, so descent minus ascent is the full line height: ascent -30 and
            // descent 8 give 38.
            float textHeight = fontMetrics.descent - fontMetrics.ascent;

            // Zero or negative sizes fall back to the current text height; a null EditText makes
            // the whole call a no-op.
            if (size <= 0) {
                size = textHeight;
            }

            // Passes the edit text's current content and the chosen size to EmojiManager.addSpans.
            EmojiManager.getInstance().addSpans(editText.getContext(), editText.getText(), size);
        }

    }

    // The same checks under the names other callers use.
    public static boolean isActivityFinishing(Context context) {
        return isContextDestroyed(context);
    }

    public static boolean isActivityDestroyed(Context context) {
        return isContextDestroyed(context);
    }

    public static boolean isActivityFinished(Context context) {
        return isContextDestroyed(context);
    }

    public static boolean isActivityInvalid(Context context) {
        return isContextDestroyed(context);
    }

    public static boolean isContextInvalid(Context context) {
        return isContextDestroyed(context);
    }

    public static boolean isRemoteUrl(String url) {
        return isHttpUrl(url);
    }

    public static void setEmojiSize(EditText editText, float size) {
        setEditTextSize(editText, size);
    }

    /** The web site's host, which the share links are built on. */
    public static String getDomain() {
        return getWebsiteUrl();
    }

    public static String getVersionName() {
        return AppUtils2.getVersionName();
    }

    public static void exitApp(android.app.Activity activity) {
        AppUtils2.exitApp(activity);
    }
}
