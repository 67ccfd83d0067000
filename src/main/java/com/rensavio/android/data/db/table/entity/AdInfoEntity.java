/*
 * Plain data holder for one ad placement: display URL, duration, expiry, file type, click targets,
 * media source and display type. It also holds a validity window, a status flag and a cache
 * timestamp. Every String field starts as an empty string, so an object built with the no-arg
 * constructor returns "" rather than null from its getters. The long and int fields start at 0.
 * Getters and setters only read and write the public fields, with no checks.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 廣告投放
 */
public class AdInfoEntity extends DBEntity {
    /**
     * 主键
     */
    public Long _id;

    /**
     * ID
     */
    public String id = "";

    /**
     *展示URL
     */
    public String url = "";

    /**
     * 展示时长
     */
    public String duration = "";

    /**
     * 失效时间
     */
    public String failtime = "";

    /**
     * 文件类型
     */
    public String type = "";

    /**
     * 点击的跳转URL
     */
    public String content = "";

    /**
     * Starts empty like the other String fields. No other code in this class reads or interprets
     * it.
     */
    public String style = "";

    /**
     * 图片，视频url
     */
    public String src = "";

    /**
     *展示类型
     */
    public String show_front = "";

    /**
     * 点击的跳转URL
     */
    public String href = "";

    /**
     * 有效结束时间
     */
    public long end_time;

    /**
     * 有效开始时间
     */
    public long start_time;

    /**
     * 广告状态
     */
    public int ad_tag;

    /**
     * 图片视频缓存更新时间戳
     */
    public long timestamp;

    /**
     * 0 until set, since int fields default to zero.
     */
    public int getAd_tag() {
        return ad_tag;
    }

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public long getEnd_time() {
        return end_time;
    }

    /**
     * failtime is kept as a String, separate from the numeric end_time. Nothing here relates the
     * two.
     */
    public String getFailtime() {
        return failtime;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public String getShow_front() {
        return show_front;
    }

    public String getSrc() {
        return src;
    }

    /**
     * start_time and end_time stay 0 until set. A zero pair is an empty window unless callers
     * treat 0 specially.
     */
    public long getStart_time() {
        return start_time;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Cache timestamp. It is 0 on a new object, so any positive stored value compares as newer.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Long get_id() {
        return _id;
    }

    public void setAd_tag(int ad_tag) {
        this.ad_tag = ad_tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setFailtime(String failtime) {
        this.failtime = failtime;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShow_front(String show_front) {
        this.show_front = show_front;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
    /**
     * Keeps the "" defaults for all strings and 0 for the numeric fields. Only _id is null.
     */
    public AdInfoEntity(){}

    /**
     * Parameters follow field declaration order, with end_time before start_time. A null string
     * argument replaces the "" default, so getters can then return null.
     */
    public AdInfoEntity(Long _id, String id, String url, String duration, String failtime, String type, String content, String style, String src, String show_front, String href, long end_time, long start_time, int ad_tag, long timestamp) {
        this._id = _id;
        this.id = id;
        this.url = url;
        this.duration = duration;
        this.failtime = failtime;
        this.type = type;
        this.content = content;
        this.style = style;
        this.src = src;
        this.show_front = show_front;
        this.href = href;
        this.end_time = end_time;
        this.start_time = start_time;
        this.ad_tag = ad_tag;
        this.timestamp = timestamp;
    }
}
