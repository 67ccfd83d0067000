package com.misadex;

import com.obdario.user.model.UserPhotos;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;

/**
 * What the user has put into the blog being written (text, voice and its length, video path,
 * photos): the draft DynamicDraftUtils keeps in the user's draft table (DynamicDraftCache), which
 * the publish screen restores and asks about on leaving, and the picture picker resumes.
 */
public class DynamicDraftStore {

    public static void saveText(String text) {
        DynamicDraftUtils.setDraftDesc(text);
    }

    public static String getText() {
        DynamicDraftEntity draft = DynamicDraftCache.getInstance().getFirstDraft();
        // Reads the first draft from the cache directly; "" when there is no draft.
        return draft == null ? "" : StringUtils.nullToEmpty(draft.getDynamicDesc());
    }

    public static void saveVoice(String path, long seconds) {
        DynamicDraftUtils.setDraftVoice(path, seconds);
    }

    public static void saveVideoPath(String path) {
        DynamicDraftUtils.setDraftVideoPath(path);
    }

    public static String getVideoPath() {
        return DynamicDraftUtils.getDraftVideoPath();
    }

    public static void savePhotos(UserPhotos photos) {
        DynamicDraftUtils.setDraftPhotos(photos);
    }

    /** The saved photos, or null when none were saved. */
    public static UserPhotos getPhotos() {
        return DynamicDraftUtils.getDraftPhotos();
    }
}
