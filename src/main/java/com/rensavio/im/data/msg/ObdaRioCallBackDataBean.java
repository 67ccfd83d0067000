/*
 * Serializable holder for three string values, a top image, a remaining free-chat amount and a
 * popularity description, that can be read and written both as public fields and through the
 * getters and setters, with no checks or conversion.
 */
package com.rensavio.im.data.msg;

import java.io.Serializable;

public class ObdaRioCallBackDataBean implements Serializable {
    public String combo_top_img;
    public String free_chat_left_amount;
    public String popularity_desc;

    public String getCombo_top_img() {
        return combo_top_img;
    }

    public String getFree_chat_left_amount() {
        return free_chat_left_amount;
    }

    public String getPopularity_desc() {
        return popularity_desc;
    }

    public void setCombo_top_img(String combo_top_img) {
        this.combo_top_img = combo_top_img;
    }

    public void setFree_chat_left_amount(String free_chat_left_amount) {
        this.free_chat_left_amount = free_chat_left_amount;
    }

    public void setPopularity_desc(String popularity_desc) {
        this.popularity_desc = popularity_desc;
    }
}
