/*
 * Holds banner settings used as PromoteBean.DataBean.banner: a list of String entries, a speed
 * kept as a String that must be parsed before numeric use, and one wealth icon value.
 */
package com.obdario.promote.bean;

import java.io.Serializable;
import java.util.List;

public class PromoteLooperBean implements Serializable{

    public List<String> banner_list;
    public String banner_speed;
    public String banner_wealth_icon;

    public List<String> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<String> banner_list) {
        this.banner_list = banner_list;
    }

    public String getBanner_speed() {
        return banner_speed;
    }

    public void setBanner_speed(String banner_speed) {
        this.banner_speed = banner_speed;
    }

    public String getBanner_wealth_icon() {
        return banner_wealth_icon;
    }

    public void setBanner_wealth_icon(String banner_wealth_icon) {
        this.banner_wealth_icon = banner_wealth_icon;
    }
}
