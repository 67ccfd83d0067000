/*
 * Describes one beauty option as a plain Serializable data holder: display strings and resource
 * ids, a key, a default value kept as a string, and three multiplier rates. BeautyConfigBean
 * extends it, and reads key, default_value and the rates when loading an intensity.
 */
package com.rensavio.im.data.avc.beauty;

import java.io.Serializable;

/**
 * 美颜信息
 */
public class BeautyInfoBean implements Serializable {

    public String img_n;
    public String img_h;
    public int img_n_res;
    public int img_h_res;
    public String name;
    /**
     * Compared against BeautyConfigBean's field-name keys. A key it does not recognise is ignored
     * there.
     */
    public String key;
    public String show;
    /**
     * Kept as a string. BeautyConfigBean converts it with Base64Utils.toFloat and divides the
     * result by 100.
     */
    public String default_value;

    /**
     * These three rates are 0 until assigned, and BeautyConfig multiplies by them directly, so an
     * unset rate turns the matching level into 0.
     */
    public float beautify_rate;//美颜 是基础值的多少倍
    public float whiten_rate;//美白 是基础值的多少倍
    public float redden_rate;//红润 是基础值的多少倍

    public float getBeautify_rate() {
        return beautify_rate;
    }

    public String getDefault_value() {
        return default_value;
    }

    public String getImg_h() {
        return img_h;
    }

    public int getImg_h_res() {
        return img_h_res;
    }

    public String getImg_n() {
        return img_n;
    }

    public int getImg_n_res() {
        return img_n_res;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public float getRedden_rate() {
        return redden_rate;
    }

    public String getShow() {
        return show;
    }

    public float getWhiten_rate() {
        return whiten_rate;
    }

    public void setBeautify_rate(float beautify_rate) {
        this.beautify_rate = beautify_rate;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    public void setImg_h(String img_h) {
        this.img_h = img_h;
    }

    public void setImg_h_res(int img_h_res) {
        this.img_h_res = img_h_res;
    }

    public void setImg_n(String img_n) {
        this.img_n = img_n;
    }

    public void setImg_n_res(int img_n_res) {
        this.img_n_res = img_n_res;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedden_rate(float redden_rate) {
        this.redden_rate = redden_rate;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setWhiten_rate(float whiten_rate) {
        this.whiten_rate = whiten_rate;
    }
}
