/*
 * Holds a beauty-effect configuration as a plain serializable bean. It keeps scalar settings as
 * text, a list of BeautyLevel presets with a separately held current preset, and three lists of
 * bean types from the imported beauty package. Every field is public, and each accessor reads or
 * writes that field directly with no parsing, copying or validation, so values leave exactly as
 * they were set. Nothing ties curBeautyLevel to an entry in beauty, so a caller can set one
 * without the other.
 */
package com.obdario.live.streaming.entity;

import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.rensavio.im.data.avc.beauty.BeautyInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to read back.
 * Serializing succeeds only if every non-null list element is itself Serializable, which
 * BeautyLevel is.
 */
public class BeautyConfig implements Serializable {

    /**
     * Every scalar setting below is a String, so a numeric-looking value stays text and an unset
     * one stays null until a setter or direct assignment fills it.
     */
    public String beautifymode;
    public String default_level;
    public String camera360_key;
    public String key_endtime;
    public String file_url;
    public String file_expired;
    public String file_md5;
    public String bigeye;
    public String smallface;
    public String pink;
    public String beautify;
    public String whiten;
    public String redden;

    public String filter_type;
    public String filter_num;

    /**
     * Held independently of beauty: setting it neither adds it to that list nor checks that the
     * list already contains it.
     */
    public BeautyLevel curBeautyLevel;
    public ArrayList<BeautyLevel> beauty;

    public List<BeautyConfigBean> style_list_config;
    public ArrayList<BeautyInfoBean> beauty_list_config;
    public ArrayList<BeautyInfoBean> filter_list_config;

    public String getBeautifymode() {
        return beautifymode;
    }

    public void setBeautifymode(String beautifymode) {
        this.beautifymode = beautifymode;
    }

    public String getDefault_level() {
        return default_level;
    }

    public void setDefault_level(String default_level) {
        this.default_level = default_level;
    }

    public String getBigeye() {
        return bigeye;
    }

    public void setBigeye(String bigeye) {
        this.bigeye = bigeye;
    }

    public String getSmallface() {
        return smallface;
    }

    public void setSmallface(String smallface) {
        this.smallface = smallface;
    }

    public String getPink() {
        return pink;
    }

    public void setPink(String pink) {
        this.pink = pink;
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
     * Returns the stored list object itself, not a copy, so changes made through the result alter
     * this config.
     */
    public ArrayList<BeautyLevel> getBeauty() {
        return beauty;
    }

    public void setBeauty(ArrayList<BeautyLevel> beauty) {
        this.beauty = beauty;
    }

    public BeautyLevel getCurBeautyLevel() {
        return curBeautyLevel;
    }

    public void setCurBeautyLevel(BeautyLevel curBeautyLevel) {
        this.curBeautyLevel = curBeautyLevel;
    }

    public String getCamera360_key() {
        return camera360_key;
    }

    public void setCamera360_key(String camera360_key) {
        this.camera360_key = camera360_key;
    }

    public String getKey_endtime() {
        return key_endtime;
    }

    public void setKey_endtime(String key_endtime) {
        this.key_endtime = key_endtime;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public String getFilter_num() {
        return filter_num;
    }

    public void setFilter_num(String filter_num) {
        this.filter_num = filter_num;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_expired() {
        return file_expired;
    }

    public void setFile_expired(String file_expired) {
        this.file_expired = file_expired;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }


    /**
     * As with getBeauty, the three list getters hand back the stored reference and the setters
     * keep the caller's list, so caller and config share one list.
     */
    public List<BeautyConfigBean> getStyle_list_config() {
        return style_list_config;
    }

    public void setStyle_list_config(List<BeautyConfigBean> style_list_config) {
        this.style_list_config = style_list_config;
    }

    public ArrayList<BeautyInfoBean> getBeauty_list_config() {
        return beauty_list_config;
    }

    public void setBeauty_list_config(ArrayList<BeautyInfoBean> beauty_list_config) {
        this.beauty_list_config = beauty_list_config;
    }

    public ArrayList<BeautyInfoBean> getFilter_list_config() {
        return filter_list_config;
    }

    public void setFilter_list_config(ArrayList<BeautyInfoBean> filter_list_config) {
        this.filter_list_config = filter_list_config;
    }

    /**
     * Prints beauty through each BeautyLevel's own toString, but leaves out filter_type,
     * filter_num, curBeautyLevel and the three list_config lists; null fields print as the word
     * null.
     */
    @Override public String toString() {
        return "BeautyConfig{" +
                "beautifymode='" + beautifymode + '\'' +
                ", default_level='" + default_level + '\'' +
                ", bigeye='" + bigeye + '\'' +
                ", smallface='" + smallface + '\'' +
                ", pink='" + pink + '\'' +
                ", beautify='" + beautify + '\'' +
                ", whiten='" + whiten + '\'' +
                ", redden='" + redden + '\'' +
                ", camera360_key='" + camera360_key + '\'' +
                ", key_endtime='" + key_endtime + '\'' +
                ", file_url='" + file_url + '\'' +
                ", file_expired='" + file_expired + '\'' +
                ", file_md5='" + file_md5 + '\'' +
                ", beauty=" + beauty +
                '}';
    }
}
