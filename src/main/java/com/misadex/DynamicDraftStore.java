package com.misadex;

import com.obdario.user.model.UserPhotos;

/**
 * What the user has put into the blog being written (text, voice and its length, video path,
 * photos), kept in preferences per logged-in user so that the publish screen finds it again.
 */
public class DynamicDraftStore {
    private static final GsonParser GSON = new GsonParser();

    private static String key(String name) {
        return "dynamic_draft_" + name + "_" + AppConfig.getInstance().getLoginUserId();
    }

    public static void saveText(String text) {
        PrefsUtils.putString(key("text"), text);
    }

    public static String getText() {
        return PrefsUtils.getString(key("text"), "");
    }

    public static void saveVoice(String path, long seconds) {
        PrefsUtils.putString(key("voice"), path);
        PrefsUtils.putLong(key("voice_seconds"), seconds);
    }

    public static void saveVideoPath(String path) {
        PrefsUtils.putString(key("video"), path);
    }

    public static String getVideoPath() {
        return PrefsUtils.getString(key("video"), "");
    }

    public static void savePhotos(UserPhotos photos) {
        PrefsUtils.putString(key("photos"), photos == null ? "" : GSON.toJson(photos));
    }

    /** The saved photos, or null when none were saved. */
    public static UserPhotos getPhotos() {
        String json = PrefsUtils.getString(key("photos"), "");
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, UserPhotos.class);
    }
}
