/*
 * Wraps a name and address pair in a nested data object carried by a BaseBean response.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 功能描述：邀请有奖用户填写收货地址
 */

public class KXQSetAddressBean extends BaseBean {


    public KXQSetAddressData data;

    public KXQSetAddressData getData() { return data;}

    public void setData(KXQSetAddressData data) { this.data = data;}

    /**
     * Static nested, so it can be created and serialized without an outer KXQSetAddressBean; both
     * fields may be null.
     */
    public static class KXQSetAddressData implements Serializable {
        public String addname;
        public String address;

        public String getAddname() { return addname;}

        public String getAddress() { return address;}

        public void setAddname(String addname) { this.addname = addname;}

        public void setAddress(String address) { this.address = address;}

    }
}
