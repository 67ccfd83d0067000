/*
 * Adds one string field, is_send_message, to BaseBean and makes the type Serializable; the field
 * stays null until set.
 */
package com.obdario.dynamic.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class BlogPraiseBean extends BaseBean implements Serializable{
    public String is_send_message;

    public String getIs_send_message() {
        return is_send_message;
    }

    public void setIs_send_message(String is_send_message) {
        this.is_send_message = is_send_message;
    }
}
