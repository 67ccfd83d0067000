/*
 * Serializable holder for three text values, title, content and btnContent, whose public fields
 * and plain getters and setters all read and write the same storage without checks.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class OneBtnTipsBean implements Serializable {
    public String title;
    public String content;
    public String btnContent;

    public String getBtnContent() {
        return btnContent;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
