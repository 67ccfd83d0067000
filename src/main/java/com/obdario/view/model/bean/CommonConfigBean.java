package com.obdario.view.model.bean;

import java.io.Serializable;

/**
 * Settings of the verification screens stored from the server: whether a popup asks before the
 * avatar verification, and its text.
 */
public class CommonConfigBean implements Serializable {

    public String show_avatar_verify_popup;
    public String avatar_verify_popup_content;

    public String getShow_avatar_verify_popup() {
        return show_avatar_verify_popup;
    }

    public String getAvatar_verify_popup_content() {
        return avatar_verify_popup_content;
    }
}
