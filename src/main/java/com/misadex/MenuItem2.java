/*
 * Plain menu entry holding a code, label, description, icon and display flags; cancel builds the
 * standard cancel entry.
 */
package com.misadex;

import android.graphics.drawable.Drawable;

import com.obdario.common.dialog.CustomzieHelp;

public class MenuItem2 {
    /**
     * Uses item code -1000 with the fixed cancel label.
     */
    public static MenuItem2 cancel() {
        return cancelWithCode (-1000);
    }

    public static MenuItem2 cancelWithCode(int itemCode) {
        return new MenuItem2(itemCode, "取消");
    }

    public int code = 0;//item编码
    public String text = "";//item文字
    public String description = "";//item描述
    public int level = 0;
    public Drawable icon = null;
    public boolean selected = false;
    public boolean enabled = true;
    public boolean visible = true;
    public CustomzieHelp.AppNewTipType tipType = CustomzieHelp.AppNewTipType.NONE;
    public long timestamp = 0;
    public MenuItem2(int code, String text) {
        // Leaves description and icon null and selected false.
        this(code, text, null, null, false);
    }

    /**
     * selected must not be null, since it is unboxed into the primitive field.
     */
    public MenuItem2(int code, String text, String description, Drawable icon, Boolean selected) {
        this.code = code;
        this.text = text;
        this.description = description;
        this.icon = icon;
        // the flag is unboxed and stored here
        this.selected = selected.booleanValue();
    }

}
