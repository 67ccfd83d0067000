/*
 * Holds the text for a two-sided card tip. The left side carries button text, a title, a subtitle
 * and a tips line; the right side has the same fields minus the button. Every field is a public
 * String that starts null and has a plain getter and setter, so callers may use either route.
 * Nothing is checked or trimmed on the way in. Implementing Serializable lets whole instances
 * travel through Java serialization.
 */
package com.obdario.nearby.model.bean;

import java.io.Serializable;

public class CardTipsData implements Serializable{
    public String left_button;
    public String left_title;
    public String left_sub_title;
    public String left_tips;
    public String right_title;
    public String right_sub_title;
    public String right_tips;
    public String getLeft_button() {
        return left_button;
    }
    public void setLeft_button(String left_button) {
        this.left_button = left_button;
    }
    public String getLeft_sub_title() {
        return left_sub_title;
    }
    public void setLeft_sub_title(String left_sub_title) {
        this.left_sub_title = left_sub_title;
    }
    public String getLeft_tips() {
        return left_tips;
    }
    public void setLeft_tips(String left_tips) {
        this.left_tips = left_tips;
    }
    public String getLeft_title() {
        return left_title;
    }
    public void setLeft_title(String left_title) {
        this.left_title = left_title;
    }
    public String getRight_sub_title() {
        return right_sub_title;
    }
    public void setRight_sub_title(String right_sub_title) {
        this.right_sub_title = right_sub_title;
    }
    public String getRight_tips() {
        return right_tips;
    }
    public void setRight_tips(String right_tips) {
        this.right_tips = right_tips;
    }
    public String getRight_title() {
        return right_title;
    }
    public void setRight_title(String right_title) {
        this.right_title = right_title;
    }
    
}
