/*
 * Holds a draft made of a video path, a voice path with a voice time, a JSON string of picture
 * paths and a description text. Unlike most entities beside it, it does not extend DBEntity, so it
 * cannot be passed where a DBEntity is required. The accessors only read and write the public
 * fields.
 */
package com.rensavio.android.data.db.table.entity;

public class DynamicDraftEntity {
    public Long _id;
    public String videoPath;
    public String voicePath;
    /**
     * A draft built with the no-argument constructor reports 0 here while the path fields are
     * null, so 0 is the only sign that no voice time was set.
     */
    public long voiceTime;
    /**
     * The picture paths are kept as a single JSON text; this class neither builds nor parses it,
     * so callers must encode the list before setting it and decode it after reading.
     */
    public String picPathJson;
    public String dynamicDesc;
    public DynamicDraftEntity(Long _id, String videoPath, String voicePath,
                              long voiceTime, String picPathJson, String dynamicDesc) {
        this._id = _id;
        this.videoPath = videoPath;
        this.voicePath = voicePath;
        this.voiceTime = voiceTime;
        this.picPathJson = picPathJson;
        this.dynamicDesc = dynamicDesc;
    }
    public DynamicDraftEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }


    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getPicPathJson() {
        return picPathJson;
    }

    public void setPicPathJson(String picPathJson) {
        this.picPathJson = picPathJson;
    }

    public String getDynamicDesc() {
        return dynamicDesc;
    }

    public void setDynamicDesc(String dynamicDesc) {
        this.dynamicDesc = dynamicDesc;
    }

}
