package com.obdario.me.model.bean.kt;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The setup of a verification page (education, house, car, income, job): its title, the text at its
 * bottom, whether the online education check is offered ("1"), the hint of the verification code
 * and the choices of its picker (education levels, house types).
 */
public class AuthInitData implements Serializable {
    public String title;
    public String bottom_content;
    /**
     * A string flag: only "1" offers the online check. It may be null when the page does not send
     * it.
     */
    public String is_show_education_info;
    /**
     * Only the hint text for the code field, not a code.
     */
    public String verifycode_default_desc;
    /**
     * Null when the answer has no choices. Check before filling the picker. The choices are shown
     * in the order given.
     */
    public ArrayList<String> select_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBottom_content() {
        return bottom_content;
    }

    public void setBottom_content(String bottom_content) {
        this.bottom_content = bottom_content;
    }

    public String getIs_show_education_info() {
        return is_show_education_info;
    }

    public void setIs_show_education_info(String is_show_education_info) {
        this.is_show_education_info = is_show_education_info;
    }

    public String getVerifycode_default_desc() {
        return verifycode_default_desc;
    }

    public void setVerifycode_default_desc(String verifycode_default_desc) {
        this.verifycode_default_desc = verifycode_default_desc;
    }

    public ArrayList<String> getSelect_list() {
        return select_list;
    }

    public void setSelect_list(ArrayList<String> select_list) {
        this.select_list = select_list;
    }
}
