/*
 * Exposes matching switches, counts and texts as getters and setters that hold no instance state:
 * each call reads or writes PrefsUtils under a fixed string key. Every instance therefore sees the
 * same values, and a value written through one instance is what any other instance's getter
 * returns afterwards. Integer getters fall back to 0 and string getters to an empty string when
 * PrefsUtils supplies its default.
 */
package com.obdario.match.entity;

import com.misadex.PrefsUtils;

import java.io.Serializable;

public class MatchBean implements Serializable {
    //匹配开关
    public int getMatch_enable() {
        // This key ends with an underscore, unlike the other keys; renaming it would stop earlier
        // stored values from being read.
        return PrefsUtils.getInt("match_enable_", 0);
    }

    //匹配开关
    public void setMatch_enable(int match_enable) {
        PrefsUtils.putInt("match_enable_", match_enable);
    }

    public int getAudio_match_num() {
        return PrefsUtils.getInt("audio_match_num", 0);
    }

    public void setAudio_match_num(int audio_match_num) {
        PrefsUtils.putInt("audio_match_num", audio_match_num);
    }

    //语音匹配标题
    public String getAudio_match_title() {
        return PrefsUtils.getString("audio_match_title", "");
    }

    //语音匹配标题
    public void setAudio_match_title(String audio_match_title) {
        PrefsUtils.putString("audio_match_title", audio_match_title);
    }

    //语音匹配描述
    public String getAudio_match_desc() {
        return PrefsUtils.getString("audio_match_desc", "");
    }

    //语音匹配描述
    public void setAudio_match_desc(String audio_match_desc) {
        PrefsUtils.putString("audio_match_desc", audio_match_desc);
    }

    /**
     * The video values use keys separate from the audio ones, so audio and video settings never
     * overwrite each other.
     */
    public int getVideo_match_num() {
        return PrefsUtils.getInt("video_match_num", 0);
    }

    public void setVideo_match_num(int video_match_num) {
        PrefsUtils.putInt("video_match_num", video_match_num);
    }

    //视频匹配开关
    public int getVideo_match_enable() {
        return PrefsUtils.getInt("video_match_enable", 0);
    }

    //视频匹配开关
    public void setVideo_match_enable(int video_match_enable) {
        PrefsUtils.putInt("video_match_enable", video_match_enable);
    }

    //视频匹配标题
    public String getVideo_match_title() {
        return PrefsUtils.getString("video_match_title", "");
    }

    //视频匹配标题
    public void setVideo_match_title(String video_match_title) {
        PrefsUtils.putString("video_match_title", video_match_title);
    }

    //视频匹配描述
    public String getVideo_match_desc() {
        return PrefsUtils.getString("video_match_desc", "");
    }

    //视频匹配描述
    public void setVideo_match_desc(String video_match_desc) {
        PrefsUtils.putString("video_match_desc", video_match_desc);
    }
}
