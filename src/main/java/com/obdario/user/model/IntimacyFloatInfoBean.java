/*
 * Serializable holder for custom imprint settings, kept as strings. The helper showImprint
 * combines the flag and the text into one display decision, so callers need not test both.
 */
package com.obdario.user.model;

import android.text.TextUtils;

import java.io.Serializable;

public class IntimacyFloatInfoBean implements Serializable {

    /**
     * 是否有自定义印记:1-有;0-无
     * */
    public String custom_imprint;
    /**
     * 自定义印记引导文字
     * */
    public String custom_imprint_guide;
    /**
     * 自定义印记文字
     * */
    public String custom_imprint_text;
    /**
     * 称号限制字数
     * */
    public String title_limit;

    public String getCustom_imprint() {
        return custom_imprint;
    }

    public String getCustom_imprint_guide() {
        return custom_imprint_guide;
    }

    public String getCustom_imprint_text() {
        return custom_imprint_text;
    }

    /**
     * title_limit is a character count kept as text; parse it before using it as a limit.
     */
    public String getTitle_limit() {
        return title_limit;
    }

    public void setCustom_imprint(String custom_imprint) {
        this.custom_imprint = custom_imprint;
    }

    public void setCustom_imprint_guide(String custom_imprint_guide) {
        this.custom_imprint_guide = custom_imprint_guide;
    }

    public void setCustom_imprint_text(String custom_imprint_text) {
        this.custom_imprint_text = custom_imprint_text;
    }

    public void setTitle_limit(String title_limit) {
        this.title_limit = title_limit;
    }

    /**
     * True only when custom_imprint is exactly "1" and the imprint text is neither null nor empty.
     * For example, flag "1" with text "" gives false, and a null flag gives false without throwing
     * because the literal is the receiver of equals.
     */
    public boolean showImprint() {
        return "1".equals(custom_imprint) && !TextUtils.isEmpty(custom_imprint_text);
    }

}
