package com.obdario.model.entity;

import java.io.Serializable;

/** A section title row of the welfare (fuli) list. */
public class KXQFuliTitleBean implements Serializable {
    public String title;

    public KXQFuliTitleBean() {
    }

    public KXQFuliTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
