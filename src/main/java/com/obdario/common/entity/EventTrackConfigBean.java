/*
 * Holds event-tracking settings as received: two lists of event names and three String values for
 * switching and timing. No method here parses or combines them, so the lists may be null and the
 * strings may be empty or non-numeric.
 */
package com.obdario.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：事件上报配置bean
 */

public class EventTrackConfigBean implements Serializable {

    public List<String> disable_list;  //停止上报列表
    public List<String> enable_list;   //上报列表
    /**
     * Kept as text with no unit given here, as is twice_delay; callers must parse it and handle
     * null or non-numeric values.
     */
    public String init_delay;   //初始化延迟
    public String open_track;   //是否开启上报
    public String twice_delay;   //发送间隔

    public List<String> getDisable_list() { return disable_list;}

    public List<String> getEnable_list() { return enable_list;}

    public String getInit_delay() { return init_delay;}

    public String getOpen_track() { return open_track;}

    public String getTwice_delay() { return twice_delay;}

    public void setDisable_list(List<String> disable_list) { this.disable_list = disable_list;}

    public void setEnable_list(List<String> enable_list) { this.enable_list = enable_list;}

    public void setInit_delay(String init_delay) { this.init_delay = init_delay;}

    public void setOpen_track(String open_track) { this.open_track = open_track;}

    public void setTwice_delay(String twice_delay) { this.twice_delay = twice_delay;}
}
