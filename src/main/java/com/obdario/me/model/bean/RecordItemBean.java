package com.obdario.me.model.bean;

import java.io.Serializable;

/** One item of the record screen's action row: its icon (drawable id) and its label. */
public class RecordItemBean implements Serializable {
    /**
     * A drawable id from this app's resources. It means nothing outside this build, so do not
     * store or send it.
     */
    public int resId;
    public String text;

    public RecordItemBean(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }
}
