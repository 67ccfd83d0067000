/*
 * Generic event envelope pairing an integer type code with a payload of any type T. The
 * constructor needs both values, and serializing the envelope also needs the payload to be
 * serializable.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

public class EventMsg<T> implements Serializable {

    public int type ;
    public T msg ;

    public EventMsg(int type,T msg){
        this.type = type;
        this.msg = msg;
    }

    public T getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
