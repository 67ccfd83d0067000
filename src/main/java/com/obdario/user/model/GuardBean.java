/*
 * Guard ranking response that extends BaseBean and is Serializable. It holds a list of
 * UserGuardInfo entries, the current user's own angel entry in angel_info, and counts, thresholds,
 * messages and a price, all kept as strings. The getters and setters only read and write the
 * public fields, so every value arrives unparsed and is null until it is filled in.
 */
package com.obdario.user.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 守护模型
 * */
public class GuardBean extends BaseBean implements Serializable {
    /**
     * 守护友好值排行榜列表
     * */
    public List<UserGuardInfo> data;
    /**
     * 守护列表，天使数量
     * */
    public String data_num;
    /**
     * 一个完美的守护需要达到的友好值
     * */
    public String max_friendly;
    /**
     * 隐身状态值：0表示未开启；1表示开启
     * */
    public String guardian_invisible_status;
    /**
     * 数据提示
     * */
    public String message;
    /**
     * 另一个提示信息
     * */
    public String tips_message;
    /**
     * 当前用户守护者天使数据
     * */
    public UserGuardInfo angel_info;
    /**
     * 观看价格
     * */
    public String watch_price;

    public UserGuardInfo getAngel_info() {
        return angel_info;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until set, so check it before
     * iterating.
     */
    public List<UserGuardInfo> getData() {
        return data;
    }

    /**
     * data_num and max_friendly are strings, so code comparing a friendly value against
     * max_friendly must parse both and handle null or non-numeric text.
     */
    public String getData_num() {
        return data_num;
    }

    /**
     * The status is "0" or "1" as text, per the field comment; compare it with "1".equals rather
     * than parsing, which also keeps a null value from throwing.
     */
    public String getGuardian_invisible_status() {
        return guardian_invisible_status;
    }

    public String getMax_friendly() {
        return max_friendly;
    }

    public String getMessage() {
        return message;
    }

    public String getTips_message() {
        return tips_message;
    }

    /**
     * watch_price is returned as stored text, with no formatting or numeric handling.
     */
    public String getWatch_price() {
        return watch_price;
    }

    public void setAngel_info(UserGuardInfo angel_info) {
        this.angel_info = angel_info;
    }

    public void setData(List<UserGuardInfo> data) {
        this.data = data;
    }

    public void setData_num(String data_num) {
        this.data_num = data_num;
    }

    public void setGuardian_invisible_status(String guardian_invisible_status) {
        this.guardian_invisible_status = guardian_invisible_status;
    }

    public void setMax_friendly(String max_friendly) {
        this.max_friendly = max_friendly;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTips_message(String tips_message) {
        this.tips_message = tips_message;
    }

    public void setWatch_price(String watch_price) {
        this.watch_price = watch_price;
    }
}
