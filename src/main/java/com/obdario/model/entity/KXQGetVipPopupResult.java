package com.obdario.model.entity;

import com.obdario.me.model.bean.VipInfoBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Answer of the VIP popup request: the VIP offer to show.
 */
public class KXQGetVipPopupResult extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public VipInfoBean vip_info;

        public VipInfoBean getVip_info() {
            return vip_info;
        }

        public void setVip_info(VipInfoBean vip_info) {
            this.vip_info = vip_info;
        }
    }
}
