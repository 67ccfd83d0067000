/*
 * Serializable holder of string fields for one boom-light message, covering its title, button
 * labels and status plus gold, scene and tag values, each with a plain getter and setter; nothing
 * here validates or converts them.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class BoomLightMessage implements Serializable {

    public String title;
    public String response_button_text;
    public String status;
    public String gold;
    public String scene;
    public String tag;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getWait_button_text() {
        return wait_button_text;
    }

    public void setWait_button_text(String wait_button_text) {
        this.wait_button_text = wait_button_text;
    }

    /**
     * Declared after its accessors, but a public field like the rest and serialized with them;
     * getWait_button_text and setWait_button_text read and write it directly.
     */
    public String wait_button_text;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResponse_button_text() {
        return response_button_text;
    }

    public void setResponse_button_text(String response_button_text) {
        this.response_button_text = response_button_text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
