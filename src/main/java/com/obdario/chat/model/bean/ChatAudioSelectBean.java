/*
 * Serializable holder for one selectable entry: text fields for key, intimacy, text, toast and
 * resource, plus the two booleans select and isPlay.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class ChatAudioSelectBean implements Serializable {

    public String key;
    public String intimacy;
    public String text;
    /**
     * Both booleans start false until set.
     */
    public boolean select;
    public String toast;
    public String resource;
    /**
     * The accessors are isPlay() and setPlay(), so JavaBeans-style introspection names this
     * property play, while the field itself is named isPlay.
     */
    public boolean isPlay;

    public String getIntimacy() {
        return intimacy;
    }

    public String getKey() {
        return key;
    }

    public String getResource() {
        return resource;
    }

    public String getText() {
        return text;
    }

    public String getToast() {
        return toast;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public boolean isSelect() {
        return select;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
