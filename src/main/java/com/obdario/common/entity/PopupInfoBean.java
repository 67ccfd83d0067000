/*
 * Serializable holder for four strings, image_left, image_right_1, image_right_2 and sub_button,
 * plus a ButtonBean; every field starts null and each setter stores its argument unchecked.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class PopupInfoBean implements Serializable {
    public String image_left;
    public String image_right_1;
    public String image_right_2;
    /**
     * sub_button holds only a string, unlike button, which carries a whole ButtonBean object.
     */
    public String sub_button;
    public ButtonBean button;

    public ButtonBean getButton() {
        return button;
    }

    public String getImage_left() {
        return image_left;
    }

    public String getImage_right_1() {
        return image_right_1;
    }

    public String getImage_right_2() {
        return image_right_2;
    }

    public String getSub_button() {
        return sub_button;
    }

    /**
     * Keeps the caller's ButtonBean reference, so later changes to that object appear through
     * getButton.
     */
    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public void setImage_left(String image_left) {
        this.image_left = image_left;
    }

    public void setImage_right_1(String image_right_1) {
        this.image_right_1 = image_right_1;
    }

    public void setImage_right_2(String image_right_2) {
        this.image_right_2 = image_right_2;
    }

    public void setSub_button(String sub_button) {
        this.sub_button = sub_button;
    }
}
