/*
 * Describes one medal: its id, name, images, description, ownership, charm and prestige values,
 * lit-up state, percentage, required gold amount and a choose flag, all held as strings. Two
 * transient booleans hold extra flags that Java serialization does not store. The fields are
 * public and have plain getters and setters.
 */
package com.obdario.more.entity;

import java.io.Serializable;

public class MedalEntity implements Serializable {

    /**
     * Holding serialVersionUID fixed at 1L keeps instances readable across compatible field
     * changes.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Every String field starts as "" rather than null, so getters return non-null values unless a
     * setter or deserializer stores null. Numeric-looking values such as charm and percentage stay
     * as text, and callers parse them.
     */
    public String id = "";
    public String name = "";
    public String image = "";
    public String desc = "";
    public String is_own = "";
    public String charm = "";
    public String prestige = "";
    public String image_lighten = "";
    public String islitup = "";
    public String percentage = "";
    public String needgolds = ""; //点亮已加冕勋章还需充值的金额
    public String choose = "";
    /**
     * Transient fields are not written by Java serialization. After a round trip, both flags read
     * false whatever they were before.
     */
    public transient boolean isStart; //最近戴上的为true
    public transient boolean isButton = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIs_own() {
        return is_own;
    }

    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getPrestige() {
        return prestige;
    }

    public void setPrestige(String prestige) {
        this.prestige = prestige;
    }

    public String getImage_lighten() {
        return image_lighten;
    }

    public void setImage_lighten(String image_lighten) {
        this.image_lighten = image_lighten;
    }

    public String getIslitup() {
        return islitup;
    }

    public void setIslitup(String islitup) {
        this.islitup = islitup;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getChoose() {
        return choose;
    }

    public void setChoose(String choose) {
        this.choose = choose;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isButton() {
        return isButton;
    }

    public void setButton(boolean button) {
        isButton = button;
    }

    public String getNeedgolds() {
        return needgolds;
    }

    public void setNeedgolds(String needgolds) {
        this.needgolds = needgolds;
    }

    /**
     * Prints the string fields except needgolds and islitup, and neither transient flag. A medal's
     * gold requirement or lit-up state will not show in logs that use this output.
     */
    @Override
    public String toString() {
        return "MedalEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", desc='" + desc + '\'' +
                ", is_own='" + is_own + '\'' +
                ", charm='" + charm + '\'' +
                ", prestige='" + prestige + '\'' +
                ", image_lighten='" + image_lighten + '\'' +
                ", choose='" + choose + '\'' +
                ", percentage='" + percentage + '\'' +
                '}';
    }
}
