package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * The search area the server keeps for the user ("search_position" of the user info, stored as
 * common_key_search_position): province and city.
 */
public class SearchPositionBean implements Serializable {
    /**
     * Either field may be null or empty when the server keeps no area; both are stored together
     * under one key.
     */
    public String province;
    public String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
