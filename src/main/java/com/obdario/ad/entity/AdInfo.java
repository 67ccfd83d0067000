/*
 * Serializable record of one ad. It holds string fields for ids, URL, duration, fail time, type,
 * content, style, source, front flag and link, plus an int tag and long timestamp, start and end
 * times. Every field has a plain getter and setter with no checks, so any value, null included, is
 * stored as given.
 */
package com.obdario.ad.entity;

import java.io.Serializable;

public class AdInfo implements Serializable {

    /**
     * An explicit version id; changing it makes AdInfo objects serialized before the change fail
     * to deserialize.
     */
    public static final long serialVersionUID = 1L;

    public long timestamp;
    /**
     * The string fields start as empty strings, so a new instance returns "" rather than null
     * until a setter stores something else.
     */
    public String _id = "";
    public String id = "";
    public String url = "";
    public String duration = "";
    public String failtime = "";
    public String type = "";
    public String content = "";
    public String style = "";
    public String src = "";
    public String show_front = "";
    public String href = "";
    /**
     * ad_tag, start_time and end_time are primitives, so like timestamp they read 0 until set and
     * can never be null.
     */
    public int ad_tag;
    public long start_time;
    public long end_time;
    public int getAd_tag() {
        return ad_tag;
    }

    public void setAd_tag(int ad_tag) {
        this.ad_tag = ad_tag;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFailtime() {
        return failtime;
    }

    public void setFailtime(String failtime) {
        this.failtime = failtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getShow_front() {
        return show_front;
    }

    public void setShow_front(String show_front) {
        this.show_front = show_front;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

}
