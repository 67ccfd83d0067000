package com.obdario.view.model.bean;

import java.io.Serializable;

/**
 * Settings of the verification screens stored from the server: whether a popup asks before the
 * avatar verification, and its text.
 */
public class CommonConfigBean implements Serializable {

    /**
     * Flags are kept as the server's strings; this class does not decide which value means "show".
     */
    public String show_avatar_verify_popup;
    public String avatar_verify_popup_content;

    public String getShow_avatar_verify_popup() {
        return show_avatar_verify_popup;
    }

    public String getAvatar_verify_popup_content() {
        return avatar_verify_popup_content;
    }

    /** Whether a popup asks before the real-name verification, and its text. */
    public String show_real_verify_popup;
    /**
     * Serializable, so the whole config can be stored and read back with these setters.
     */
    public String real_verify_popup_content;

    public String getShow_real_verify_popup() {
        return show_real_verify_popup;
    }

    public String getReal_verify_popup_content() {
        return real_verify_popup_content;
    }

    public void setShow_avatar_verify_popup(String show_avatar_verify_popup) {
        this.show_avatar_verify_popup = show_avatar_verify_popup;
    }

    public void setAvatar_verify_popup_content(String avatar_verify_popup_content) {
        this.avatar_verify_popup_content = avatar_verify_popup_content;
    }

    public void setShow_real_verify_popup(String show_real_verify_popup) {
        this.show_real_verify_popup = show_real_verify_popup;
    }

    public void setReal_verify_popup_content(String real_verify_popup_content) {
        this.real_verify_popup_content = real_verify_popup_content;
    }
}
