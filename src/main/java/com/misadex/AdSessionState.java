/*
 * Holds per-session ad match state in one process-wide instance: a match key, a ready flag, cached
 * settings and the video match info. Settings and match info are fetched lazily from shared
 * helpers and kept until reset sets every field back to its start value.
 */
package com.misadex;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.obdario.common.entity.VideoMatchBean;
import com.obdario.control.init.ApplicationBase;

public class AdSessionState {

    public static volatile AdSessionState instance;
    public String matchKey;
    public boolean ready;
    public SettingEntity settingEntity;
    public VideoMatchBean videoMatchBean;

    public AdSessionState() {
        new JsonParser();
        matchKey = "";
        ready = false;
    }

    /**
     * The volatile field lets the unlocked first check see only a fully built instance, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static AdSessionState getInstance() {
        if (instance == null) {
            synchronized (AdSessionState.class) {
                if (instance == null) {
                    instance = new AdSessionState();
                }
            }
        }
        return instance;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public SettingEntity getSettingEntity() {
        // When this option is "1", settings are loaded once and then cached; any other value
        // reloads them on every call, so "0" reads CommonUtils each time.
        if ("1".equals(ApplicationBase.getAfterBean().getOption_setting_anr())) {
            if (settingEntity == null) {
                loadSettingEntity();
            }
        } else {
            loadSettingEntity();
        }
        // Ensures a non-null result even when the load yields null.
        if (settingEntity == null) {
            settingEntity = new SettingEntity();
        }

        return settingEntity;
    }

    public VideoMatchBean getVideoMatchBean() {
        if (videoMatchBean == null) {
            videoMatchBean = ApplicationBase.getAfterBean().getMsg_match_info();
        }
        return videoMatchBean;
    }

    /**
     * 重新加载设置
     */
    public void loadSettingEntity() {
        settingEntity = CommonUtils.getSettingEntity();
    }

    public boolean isReady() {
        return ready;
    }

    public void reset() {
        settingEntity = null;
        matchKey = "";
        ready = false;
        videoMatchBean = null;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setSettingEntity(SettingEntity settingEntity) {
        this.settingEntity = settingEntity;
    }

    public void setVideoMatchBean(VideoMatchBean videoMatchBean) {
        this.videoMatchBean = videoMatchBean;
        // Also saves the bean through CommonUtils, so setting it is more than an in-memory change.
        CommonUtils.saveAutoMatch(videoMatchBean);
    }
}
