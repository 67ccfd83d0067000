/*
 * Holds the strings for a family invitation: logo, family ID, title and subtitle, message, button
 * text, invite ID and an admin marker. Every field is a string with no initializer, so each is
 * null until set, and the accessors simply store and return the values.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class FamilyInvitedInfoEntity implements Serializable {

    public String logo;
    public String family_id;
    public String title;
    public String title_sub;
    public String message;
    /**
     * A single string here, unlike the nested list of buttons in DialogButton.
     */
    public String button;
    public String invite_id;
    /**
     * Kept as a string rather than a boolean; this class never interprets it, so callers compare
     * its text value.
     */
    public String is_admin;

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public void setTitle_sub(String title_sub) {
        this.title_sub = title_sub;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }
}
