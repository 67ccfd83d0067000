/*
 * Serializable bean holding a code string with two forms of its content, json_content and
 * str_content, both plain strings; nothing here parses json_content or keeps the two in step.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

/**
 * @Description:云信国际化错误码
 */
public class IMMessageCodeBean implements Serializable {

    public String ms_code;
    public String json_content;
    public String str_content;

    public String getMs_code() {
        return ms_code;
    }

    public void setMs_code(String ms_code) {
        this.ms_code = ms_code;
    }

    public String getJson_content() {
        return json_content;
    }

    public void setJson_content(String json_content) {
        this.json_content = json_content;
    }

    public String getStr_content() {
        return str_content;
    }

    public void setStr_content(String str_content) {
        this.str_content = str_content;
    }
    /**
     * A fixed version id lets serialized instances stay readable while the field layout remains
     * compatible.
     */
    public static final long serialVersionUID = 8710772337408536308L;
}
