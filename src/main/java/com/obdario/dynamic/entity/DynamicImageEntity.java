/*
 * Extends BlogImageEntity with the item type that multi-type adapters read through
 * MultiItemEntity.getItemType, plus a show-delete flag and width and height that start at 0.
 */
package com.obdario.dynamic.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DynamicImageEntity extends BlogImageEntity implements MultiItemEntity {
    public static final int TYPE_ADD = 1;

    /**
     * Starts at 0, so an item only reports the TYPE_ADD view type after setItemType(TYPE_ADD) is
     * called.
     */
    public int itemType = 0;
    public boolean showDel = false;
    public int width = 0;
    public int height = 0;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
