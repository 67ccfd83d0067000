package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Extends BaseBean with one font_size value stored as text; nothing here parses it into a number.
 */
public class SetInviteBean extends BaseBean {
    public String font_size;

    public String getFont_size() {
        return font_size;
    }

    public void setFont_size(String font_size) {
        this.font_size = font_size;
    }
}
