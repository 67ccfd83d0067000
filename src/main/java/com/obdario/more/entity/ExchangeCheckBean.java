/*
 * Wraps one ExchangeCheckDataBean, which holds two strings, addname and address, inside a
 * BaseBean.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class ExchangeCheckBean extends BaseBean {

    /**
     * Null until set. A caller reading getData().getAddress() must check this level first.
     */
    public ExchangeCheckDataBean data;

    public ExchangeCheckDataBean getData() {
        return data;
    }

    public void setData(ExchangeCheckDataBean data) {
        this.data = data;
    }

    public static class ExchangeCheckDataBean implements Serializable{

        public String addname;
        public String address;

        public String getAddname() {
            return addname;
        }

        public void setAddname(String addname) {
            this.addname = addname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

    }
}
