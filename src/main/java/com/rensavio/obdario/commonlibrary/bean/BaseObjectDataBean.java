package com.rensavio.obdario.commonlibrary.bean;

/**
 * Reply whose payload is the object in data.
 */
public class BaseObjectDataBean<T> extends BaseBean {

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
