/*
 * Wraps a list of LiveAdminListBean rows with page strings: a total, a title, a dialog title and
 * description, and an empty-state title, description and image. The accessors only read and write
 * the public fields.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveAdminListInfo implements Serializable {

    /**
     * A String, not a number, and not derived from list, so it can differ from list.size() unless
     * whoever sets the two keeps them equal.
     */
    public String total;
    public String title;
    public String dialog_title;
    public String dialog_desc;
    public String empty_title;
    public String empty_desc;
    public String empty_img;
    /**
     * Null until set; getList returns this same list, so edits made through it change this object.
     */
    public List<LiveAdminListBean> list;

    public String getDialog_desc() {
        return dialog_desc;
    }

    public String getDialog_title() {
        return dialog_title;
    }

    public String getEmpty_desc() {
        return empty_desc;
    }

    public String getEmpty_img() {
        return empty_img;
    }

    public String getEmpty_title() {
        return empty_title;
    }

    public List<LiveAdminListBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public void setDialog_desc(String dialog_desc) {
        this.dialog_desc = dialog_desc;
    }

    public void setDialog_title(String dialog_title) {
        this.dialog_title = dialog_title;
    }

    public void setEmpty_desc(String empty_desc) {
        this.empty_desc = empty_desc;
    }

    public void setEmpty_img(String empty_img) {
        this.empty_img = empty_img;
    }

    public void setEmpty_title(String empty_title) {
        this.empty_title = empty_title;
    }

    public void setList(List<LiveAdminListBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
