/*
 * Holds the banner entries, each an AdInfo of the kind AdInfoImageLoader draws.
 */
package com.obdario.family.data.bean;

import com.obdario.nearby.entity.AdInfo;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 家族广告
 */
public class AdFamilyDataBean implements Serializable {

    /**
     * banner 的数据
     */
    public List<AdInfo> ad_info;

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<AdInfo> getAd_info() {
        return ad_info;
    }

    public void setAd_info(List<AdInfo> ad_info) {
        this.ad_info = ad_info;
    }
}
