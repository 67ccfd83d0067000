/*
 * Groups seven optional AdLiveEntity slots named by side and index: bottom_6, left_1 to left_3,
 * left_23, right_4 and right_5.
 */
package com.obdario.find.entity;

import java.io.Serializable;

public class AdLiveEntityList implements Serializable {

    public AdLiveEntity bottom_6;
    public AdLiveEntity left_1;
    public AdLiveEntity left_2;
    public AdLiveEntity left_3;
    public AdLiveEntity right_4;
    public AdLiveEntity right_5;
    public AdLiveEntity left_23;

    @Override
    public String toString() {
        // Prints left_23 before right_4 and right_5, which is not field order; unset slots appear
        // as null.
        return "AdLiveEntityList{" +
                "bottom_6=" + bottom_6 +
                ", left_1=" + left_1 +
                ", left_2=" + left_2 +
                ", left_3=" + left_3 +
                ", left_23=" + left_23 +
                ", right_4=" + right_4 +
                ", right_5=" + right_5 +
                '}';
    }
}
