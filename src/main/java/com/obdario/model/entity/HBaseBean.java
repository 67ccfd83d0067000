package com.obdario.model.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The server's answer envelope with its payload: errno and content as in {@link BaseBean}, plus
 * the "data" object.
 */
public class HBaseBean<T> extends BaseBean {

    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
