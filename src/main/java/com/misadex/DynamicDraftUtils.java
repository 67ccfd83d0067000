/*
 * Keeps one local draft, the one DynamicDraftCache returns as its first draft, in step with edits.
 * Each setter loads that draft or makes a new entity, changes one part (text, voice, video or
 * photos), and inserts it. It then deletes the draft again if hasDraftContent finds no part left.
 * The getters read the same first draft and fall back to null or an empty string.
 */
package com.misadex;

import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.obdario.user.model.UserPhotos;

public class DynamicDraftUtils {

    /**
     * 本地草稿
     */
    public static boolean hasDraftContent() {
        // No draft in the cache counts as no content.
        DynamicDraftEntity draftEntity = DynamicDraftCache.getInstance().getFirstDraft();
        if (null == draftEntity) {
            return false;
        }
        // Any one non-empty part is enough, and voice duration is not checked on its own.
        return TextUtil.isNotEmpty(draftEntity.getDynamicDesc())//动态描述草稿内容
                || TextUtil.isNotEmpty(draftEntity.getVoicePath())//动态语音草稿内容
                || TextUtil.isNotEmpty(draftEntity.getVideoPath())//动态视频草稿内容
                || TextUtil.isNotEmpty(draftEntity.getPicPathJson());//动态照片草稿内容
    }

    public static void setDraftDesc(String desc) {
        DynamicDraftEntity draftEntity = DynamicDraftCache.getInstance().getFirstDraft();
        if (null == draftEntity) {
            draftEntity = new DynamicDraftEntity();
        }
        draftEntity.setDynamicDesc(TextUtil.normalize(desc));
        DynamicDraftCache.getInstance().insertDraft(draftEntity);
        // hasDraftContent re-reads the first draft from the cache instead of checking draftEntity,
        // so this check must run after insertDraft; a draft emptied by this edit is then removed
        // rather than left blank.
        if (!hasDraftContent()) {
            DynamicDraftCache.getInstance().deleteDraft(draftEntity);
        }
    }

    public static void setDraftVoice(String voicePath, long voiceDuration) {
        DynamicDraftEntity draftEntity = DynamicDraftCache.getInstance().getFirstDraft();
        if (null == draftEntity) {
            draftEntity = new DynamicDraftEntity();
        }
        // Voice is kept only as a pair: a path with duration 0, or a duration with an empty path,
        // clears both to "" and 0L.
        if (TextUtil.isNotEmpty(voicePath) && voiceDuration > 0) {
            draftEntity.setVoicePath(voicePath);
            draftEntity.setVoiceTime(voiceDuration);
        } else {
            draftEntity.setVoicePath("");
            draftEntity.setVoiceTime(0L);
        }
        DynamicDraftCache.getInstance().insertDraft(draftEntity);
        if (!hasDraftContent()) {
            DynamicDraftCache.getInstance().deleteDraft(draftEntity);
        }
    }

    public static void setDraftVideoPath(String videoPath) {
        DynamicDraftEntity draftEntity = DynamicDraftCache.getInstance().getFirstDraft();
        if (null == draftEntity) {
            draftEntity = new DynamicDraftEntity();
        }
        // A null or empty path is stored as "" rather than null.
        if (TextUtil.isNotEmpty(videoPath)) {
            draftEntity.setVideoPath(videoPath);
        } else {
            draftEntity.setVideoPath("");
        }
        DynamicDraftCache.getInstance().insertDraft(draftEntity);
        if (!hasDraftContent()) {
            DynamicDraftCache.getInstance().deleteDraft(draftEntity);
        }
    }

    public static void setDraftPhotos(UserPhotos albumInfos) {
        DynamicDraftEntity draftEntity = DynamicDraftCache.getInstance().getFirstDraft();
        if (null == draftEntity) {
            draftEntity = new DynamicDraftEntity();
        }
        // A null UserPhotos, or one whose album list is empty, clears the photo part.
        if (null == albumInfos || !ListUtil.isNotEmpty(albumInfos.getAlbumInfos())) {
            draftEntity.setPicPathJson("");
            DynamicDraftCache.getInstance().insertDraft(draftEntity);
        } else {
            GsonParser gson = new GsonParser();
            // The whole UserPhotos object is saved as JSON, which getDraftPhotos parses back into
            // the same type with GsonParser.
            String json = gson.toJson(albumInfos);
            draftEntity.setPicPathJson(json);
            DynamicDraftCache.getInstance().insertDraft(draftEntity);
        }
        if (!hasDraftContent()) {
            DynamicDraftCache.getInstance().deleteDraft(draftEntity);
        }
    }

    public static UserPhotos getDraftPhotos() {
        DynamicDraftEntity draftEntity = DynamicDraftCache.getInstance().getFirstDraft();
        // The fresh entity is never inserted, so reading never creates a draft.
        if (null == draftEntity) {
            draftEntity = new DynamicDraftEntity();
        }
        if (TextUtil.isNotEmpty(draftEntity.getPicPathJson())) {
            GsonParser gson = new GsonParser();
            return gson.fromJson(draftEntity.getPicPathJson(), UserPhotos.class);
        } else {
            // Returns null, not an empty UserPhotos, when no photo JSON is stored.
            return null;
        }
    }

    public static String getDraftVideoPath(){
        DynamicDraftEntity draftEntity = DynamicDraftCache.getInstance().getFirstDraft();
        if (null == draftEntity) {
            draftEntity = new DynamicDraftEntity();
        }
        if (TextUtil.isNotEmpty(draftEntity.getVideoPath())) {
            return draftEntity.getVideoPath();
        } else {
            // Returns an empty string, not null, when no video path is stored.
            return "";
        }
    }
}
