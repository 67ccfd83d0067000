/*
 * Holds three lists of LiveMenu items, for creator, mic_viewer and viewer, with plain getters and
 * setters. Each list is null until set, and each setter keeps the caller's list object rather than
 * a copy.
 */
package com.obdario.live.entity;

import com.obdario.live.streaming.entity.LiveMenu;

import java.io.Serializable;
import java.util.List;

/**
 * 房间设置项配置
 */
public class LiveRoomSetConfigBean implements Serializable {

    public List<LiveMenu> creator;
    public List<LiveMenu> mic_viewer;
    public List<LiveMenu> viewer;

    public List<LiveMenu> getCreator() {
        return creator;
    }

    public List<LiveMenu> getMic_viewer() {
        return mic_viewer;
    }

    public List<LiveMenu> getViewer() {
        return viewer;
    }

    public void setCreator(List<LiveMenu> creator) {
        this.creator = creator;
    }

    public void setMic_viewer(List<LiveMenu> mic_viewer) {
        this.mic_viewer = mic_viewer;
    }

    public void setViewer(List<LiveMenu> viewer) {
        this.viewer = viewer;
    }
}
