/*
 * Wraps a list of IntimacyMaskData items with a background image URL, a title limit and total and
 * unlocked counts. The counts are strings, so progress such as 3 of 10 must be parsed before doing
 * arithmetic on it.
 */
package com.obdario.chat.data;

import java.io.Serializable;
import java.util.ArrayList;

public class IntimacyMaskResult implements Serializable{
    public String background_img;
    /**
     * The only int field here; total and unlock_num stay strings.
     */
    public int title_limit;
    public String total;
    public String unlock_num;
    /**
     * The getter returns this same ArrayList, so changes made through it change this result; it
     * stays null until set.
     */
    public ArrayList<IntimacyMaskData> list;

    public String getBackground_img() {
        return background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public int getTitle_limit() {
        return title_limit;
    }

    public void setTitle_limit(int title_limit) {
        this.title_limit = title_limit;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUnlock_num() {
        return unlock_num;
    }

    public void setUnlock_num(String unlock_num) {
        this.unlock_num = unlock_num;
    }

    public ArrayList<IntimacyMaskData> getList() {
        return list;
    }

    public void setList(ArrayList<IntimacyMaskData> list) {
        this.list = list;
    }
}
