package com.rensavio.obdario.commonlibrary.bean;

/**
 * Reply whose payload is the array in data.
 */
public class BaseArrayDataBean<T> extends BaseBean {

    /**
     * Null when the reply has no data field.
     */
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
