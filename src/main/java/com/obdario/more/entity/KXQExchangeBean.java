package com.obdario.more.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The result page of a rose exchange: its title and text, the button's text and link, and the lines
 * of what was exchanged.
 */
public class KXQExchangeBean implements Serializable {
    public String title;
    public String desc;
    public String btn_text;
    public String tag;
    public List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One line of the exchange result: its icon, label and value (with the value's extra text). */
    public static class ListBean implements Serializable {
        public String icon;
        public String label;
        public String value;
        public String value_expand;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getValue_expand() {
            return value_expand;
        }
    }
}
