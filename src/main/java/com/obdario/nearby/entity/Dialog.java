/*
 * Holds a simple dialog's title, body text and gold amount, each starting as "" so getters return
 * an empty string, not null, until set otherwise.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class Dialog implements Serializable{
    public String title = "";
    public String content = "";
    /**
     * Kept as a String, so any arithmetic on the amount needs a parse.
     */
    public String gold = "";
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getGold() {
        return gold;
    }
    public void setGold(String gold) {
        this.gold = gold;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }


}
