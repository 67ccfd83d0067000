/*
 * Holds the title, body text and the two button labels of a dialog as plain String fields with
 * getters and setters, with no checks or defaults.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class DialogPopupBean implements Serializable {

    public String title;
    public String content;
    /**
     * Left and right labels are set independently, and either may be null.
     */
    public String left_button;
    public String right_button;

    public String getTitle() { return title;}

    public String getContent() { return content;}

    public String getLeft_button() { return left_button;}

    public String getRight_button() { return right_button;}

    public void setTitle(String title) { this.title = title;}

    public void setContent(String content) { this.content = content;}

    public void setLeft_button(String left_button) { this.left_button = left_button;}

    public void setRight_button(String right_button) { this.right_button = right_button;}
}
