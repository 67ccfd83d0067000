package com.obdario.nearby.entity;

import com.obdario.more.entity.MedalEntity;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The medal wall of a user: the line about how many medals are lit (text) and the medals.
 */
public class MedalListDataBean implements Serializable {
    public String text;
    /**
     * Null until set; a wall read without medals may leave it null.
     */
    public ArrayList<MedalEntity> data;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<MedalEntity> getData() {
        return data;
    }

    public void setData(ArrayList<MedalEntity> data) {
        this.data = data;
    }
}
