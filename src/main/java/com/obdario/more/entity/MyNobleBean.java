/*
 * Wraps one MyNobleInfo in a BaseBean. data stays null until set.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class MyNobleBean extends BaseBean {
    public MyNobleInfo data;

    public MyNobleInfo getData() {
        return data;
    }

    public void setData(MyNobleInfo data) {
        this.data = data;
    }
}
