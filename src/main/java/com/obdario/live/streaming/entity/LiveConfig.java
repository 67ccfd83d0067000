/*
 * Holds live-streaming capture and encoding settings as a plain serializable bean. These are
 * beauty text values, the main video size, frame rate and bitrate, settings prefixed rtc_, a
 * position value, a small window's size, and two further groups of prefixed size, frame-rate and
 * bitrate fields. Each accessor reads or writes its public field with no parsing or range checks.
 * The int dimensions hold numbers, while frame rates, bitrates and the prefixed sizes are Strings
 * that a caller must parse before using them as numbers.
 */
package com.obdario.live.streaming.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or retyping a field changes the derived ID and stops
 * instances serialized earlier from reading back.
 */
public class LiveConfig implements Serializable {

    public String beautifymode;
    public String beautify;
    public String whiten;
    public String redden;
    /**
     * int fields default to 0 when never set, so a 0 here cannot be told apart from an explicit
     * zero; the String fields default to null instead.
     */
    public int videosize_w;
    public int videosize_h;
    /**
     * Text rather than a number, so a caller using it numerically must parse it:
     * Integer.parseInt("30") gives 30, while parsing the null left by an unset field throws
     * NumberFormatException.
     */
    public String fps;
    public String bitrate;
    public String rtc_fps;
    public int rtc_video;
    public String rtc_ratio;
    public String rtc_bitrate_min;
    public String rtc_bitrate_max;
    public int pk_position;
    /**
     * These explicit 0 initializers equal Java's default for int, so they change nothing: a new
     * instance starts at 0 by 0 either way.
     */
    public int micwindow_height = 0;
    public int micwindow_width = 0;

    /**
     * The width and height in this group and the next are Strings, unlike videosize_w and
     * videosize_h, so a size is handled in two different forms across the class.
     */
    public String zego_videosize_w;
    public String zego_videosize_h;
    public String zego_fps;
    public String zego_bitrate;

    public String yx_videosize_w;
    public String yx_videosize_h;
    public String yx_fps;
    public String yx_format;
    public String yx_bitrate;

    public String getBeautifymode() {
        return beautifymode;
    }

    public void setBeautifymode(String beautifymode) {
        this.beautifymode = beautifymode;
    }

    public String getBeautify() {
        return beautify;
    }

    public void setBeautify(String beautify) {
        this.beautify = beautify;
    }

    public String getWhiten() {
        return whiten;
    }

    public void setWhiten(String whiten) {
        this.whiten = whiten;
    }

    public String getRedden() {
        return redden;
    }

    public void setRedden(String redden) {
        this.redden = redden;
    }

    /**
     * Returns the int exactly as stored; nothing checks that it is positive or that it fits
     * videosize_h.
     */
    public int getVideosize_w() {
        return videosize_w;
    }

    public void setVideosize_w(int videosize_w) {
        this.videosize_w = videosize_w;
    }

    public int getVideosize_h() {
        return videosize_h;
    }

    public void setVideosize_h(int videosize_h) {
        this.videosize_h = videosize_h;
    }

    public String getFps() {
        return fps;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getRtc_fps() {
        return rtc_fps;
    }

    public void setRtc_fps(String rtc_fps) {
        this.rtc_fps = rtc_fps;
    }

    /**
     * rtc_video is an int, unlike the other rtc_ settings, which are all Strings.
     */
    public int getRtc_video() {
        return rtc_video;
    }

    public void setRtc_video(int rtc_video) {
        this.rtc_video = rtc_video;
    }

    public String getRtc_ratio() {
        return rtc_ratio;
    }

    public void setRtc_ratio(String rtc_ratio) {
        this.rtc_ratio = rtc_ratio;
    }

    public String getRtc_bitrate_min() {
        return rtc_bitrate_min;
    }

    public void setRtc_bitrate_min(String rtc_bitrate_min) {
        this.rtc_bitrate_min = rtc_bitrate_min;
    }

    public String getRtc_bitrate_max() {
        return rtc_bitrate_max;
    }

    public void setRtc_bitrate_max(String rtc_bitrate_max) {
        this.rtc_bitrate_max = rtc_bitrate_max;
    }

    public int getPk_position() {
        return pk_position;
    }

    public void setPk_position(int pk_position) {
        this.pk_position = pk_position;
    }

    public int getMicwindow_height() {
        return micwindow_height;
    }

    public void setMicwindow_height(int micwindow_height) {
        this.micwindow_height = micwindow_height;
    }

    public int getMicwindow_width() {
        return micwindow_width;
    }

    public void setMicwindow_width(int micwindow_width) {
        this.micwindow_width = micwindow_width;
    }

    public String getZego_videosize_w() {
        return zego_videosize_w;
    }

    public void setZego_videosize_w(String zego_videosize_w) {
        this.zego_videosize_w = zego_videosize_w;
    }

    public String getZego_videosize_h() {
        return zego_videosize_h;
    }

    public void setZego_videosize_h(String zego_videosize_h) {
        this.zego_videosize_h = zego_videosize_h;
    }

    public String getZego_fps() {
        return zego_fps;
    }

    public void setZego_fps(String zego_fps) {
        this.zego_fps = zego_fps;
    }

    public String getZego_bitrate() {
        return zego_bitrate;
    }

    public void setZego_bitrate(String zego_bitrate) {
        this.zego_bitrate = zego_bitrate;
    }

    public String getYx_videosize_w() {
        return yx_videosize_w;
    }

    public void setYx_videosize_w(String yx_videosize_w) {
        this.yx_videosize_w = yx_videosize_w;
    }

    public String getYx_videosize_h() {
        return yx_videosize_h;
    }

    public void setYx_videosize_h(String yx_videosize_h) {
        this.yx_videosize_h = yx_videosize_h;
    }

    public String getYx_fps() {
        return yx_fps;
    }

    public void setYx_fps(String yx_fps) {
        this.yx_fps = yx_fps;
    }

    public String getYx_format() {
        return yx_format;
    }

    public void setYx_format(String yx_format) {
        this.yx_format = yx_format;
    }

    public String getYx_bitrate() {
        return yx_bitrate;
    }

    public void setYx_bitrate(String yx_bitrate) {
        this.yx_bitrate = yx_bitrate;
    }

    /**
     * Covers every field except the last five declared, which never appear in the output; String
     * fields are quoted, int fields are not, and null prints as null.
     */
    @Override public String toString() {
        return "LiveConfig{" +
                "beautifymode='" + beautifymode + '\'' +
                ", beautify='" + beautify + '\'' +
                ", whiten='" + whiten + '\'' +
                ", redden='" + redden + '\'' +
                ", videosize_w=" + videosize_w +
                ", videosize_h=" + videosize_h +
                ", fps='" + fps + '\'' +
                ", bitrate='" + bitrate + '\'' +
                ", rtc_fps='" + rtc_fps + '\'' +
                ", rtc_video=" + rtc_video +
                ", rtc_ratio='" + rtc_ratio + '\'' +
                ", rtc_bitrate_min='" + rtc_bitrate_min + '\'' +
                ", rtc_bitrate_max='" + rtc_bitrate_max + '\'' +
                ", pk_position=" + pk_position +
                ", micwindow_height=" + micwindow_height +
                ", micwindow_width=" + micwindow_width +
                ", zego_videosize_w='" + zego_videosize_w + '\'' +
                ", zego_videosize_h='" + zego_videosize_h + '\'' +
                ", zego_fps='" + zego_fps + '\'' +
                ", zego_bitrate='" + zego_bitrate + '\'' +
                '}';
    }
}
