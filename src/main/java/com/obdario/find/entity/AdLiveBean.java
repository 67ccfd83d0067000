/*
 * Wraps a BaseBean response around one AdLiveData payload, which holds a list of AdInfo entries
 * plus a single tv_info AdInfo, each with plain accessors.
 */
package com.obdario.find.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.AdInfo;

import java.io.Serializable;
import java.util.List;

public class AdLiveBean extends BaseBean implements Serializable {

    public AdLiveData data;

    public AdLiveData getData() {
        return data;
    }

    public void setData(AdLiveData data) {
        this.data = data;
    }

    /**
     * Static nested, so an AdLiveData can be created and serialized without an enclosing
     * AdLiveBean. Java serialization succeeds only if the AdInfo objects it holds are serializable
     * too.
     */
    public static class AdLiveData implements Serializable{
        public List<AdInfo> ad_info;
        public AdInfo tv_info;

        public List<AdInfo> getAd_info() {
            return ad_info;
        }

        public AdInfo getTv_info() {
            return tv_info;
        }

        public void setAd_info(List<AdInfo> ad_info) {
            this.ad_info = ad_info;
        }

        public void setTv_info(AdInfo tv_info) {
            this.tv_info = tv_info;
        }
    }
}
