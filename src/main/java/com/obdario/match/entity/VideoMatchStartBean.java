/*
 * Extends BaseBean with one DialogButton payload in data, which stays null until set and is
 * returned as stored by getData.
 */
package com.obdario.match.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;

public class VideoMatchStartBean extends BaseBean implements Serializable {
    public DialogButton data;

    public DialogButton getData() {
        return data;
    }

    public void setData(DialogButton data) {
        this.data = data;
    }
}
