/*
 * Quick message entry that a multi-type list adapter can sort by getItemType; it holds the message
 * text, an image string and a kind.
 */
package com.rensavio.obdario.module.match.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchQuickMessageBean extends BaseBean implements MultiItemEntity {

    public static final int TYPE_EDITOR = 1;
    public static final int TYPE_SEND = 2;
    public static final int TYPE_ACCOST = 2;

    public static final int TYPE_ITEM_EDITOR_H = 1;
    public static final int TYPE_ITEM_SEND_H = 2;
    public static final int TYPE_ITEM_EDITOR_V = 3;
    public static final int TYPE_ITEM_SEND_V = 4;
    public static final long serialVersionUID = 4214431529042604140L;

    /**
     * Defaults to TYPE_SEND, whose value 2 equals TYPE_ITEM_SEND_H, so an entry whose item type is
     * never set reports item type 2.
     */
    public int itemType = TYPE_SEND;
    public String value;
    public String img;
    public int type = TYPE_SEND;
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
