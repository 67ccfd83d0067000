/*
 * Wraps the module's init entity in data, with a getter and setter, on top of what BaseBean
 * carries.
 */
package com.rensavio.obdario.history.api.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The love story module's settings: tabs, texts and limits.
 */
public class LoveHistoryInitResult extends BaseBean {

    public com.rensavio.obdario.history.model.LoveHistoryInitEntity data;

    public com.rensavio.obdario.history.model.LoveHistoryInitEntity getData() {
        return data;
    }

    public void setData(com.rensavio.obdario.history.model.LoveHistoryInitEntity data) {
        this.data = data;
    }
}
