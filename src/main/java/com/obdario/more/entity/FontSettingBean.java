/*
 * Models one chat-style row for a font-setting preview: an avatar, the message text and the side
 * it appears on. Through MultiItemEntity, a multi-type BaseRecyclerViewAdapterHelper adapter can
 * choose a layout from getItemType().
 */
package com.obdario.more.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FontSettingBean implements MultiItemEntity, Serializable {
    public String avatar;
    /**
     * Gson reads and writes this field under the JSON key "content" even though the Java field is
     * named contentX.
     */
    @SerializedName(value = "content")
    public String contentX;
    public String side;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContentX() {
        return contentX;
    }

    public void setContentX(String contentX) {
        this.contentX = contentX;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    @Override
    public int getItemType() {
        // Returns 1 only when side equals "right" exactly. Any other value, including null, "left"
        // or "Right", returns 0, so adapter layouts must be registered for types 0 and 1.
        return TextUtils.equals("right", side) ? 1 : 0;
    }
}
