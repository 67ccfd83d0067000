/*
 * Models one settings row as a title, a description text, whether the row shows a switch and
 * whether it is checked, all changeable through setters or the public fields.
 */
package com.obdario.more.entity;

import java.io.Serializable;

public class SettingsItemEntity implements Serializable {


    /**
     * title : 真人验证
     * desc : 你还没有通过验证
     * isSwitch : false
     * isChecked : true
     */

    public String title;
    public String desc;
    public boolean isSwitch;
    public boolean isChecked;

    /**
     * The only constructor, so every item must be built with all four values; the class declares
     * no no-arg constructor.
     */
    public SettingsItemEntity(String title, String desc, boolean isSwitch, boolean isChecked) {
        this.title = title;
        this.desc = desc;
        this.isSwitch = isSwitch;
        this.isChecked = isChecked;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
