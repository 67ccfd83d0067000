package com.obdario.model.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The server's answer envelope with its payload: errno and content as in {@link BaseBean}, the
 * "data" object, the link the app opens in place of the payload ("tag") and the server's clock
 * ("time", seconds).
 */
public class HBaseBean<T> extends BaseBean {

    public T data;
    public String tag;
    public String time;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    /** The server time in seconds, 0 when the answer carries none. */
    public long getServerTime() {
        if (time == null) {
            return 0L;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
