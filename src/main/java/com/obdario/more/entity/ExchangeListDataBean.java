package com.obdario.more.entity;

import java.io.Serializable;

/**
 * One choice of the rose exchange list: what it gives (title, description, icon and corner badge), whether it is
 * selected first ("1"), and the title and text of the confirmation shown before exchanging.
 */
public class ExchangeListDataBean implements Serializable {
    public String id;
    public String title;
    public String description;
    public String icon;
    public String corner_icon;
    public String default_selected;
    public String title_tips;
    public String confirm_pop;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCorner_icon() {
        return corner_icon;
    }

    public void setCorner_icon(String corner_icon) {
        this.corner_icon = corner_icon;
    }

    public String getDefault_selected() {
        return default_selected;
    }

    public void setDefault_selected(String default_selected) {
        this.default_selected = default_selected;
    }

    public String getTitle_tips() {
        return title_tips;
    }

    public void setTitle_tips(String title_tips) {
        this.title_tips = title_tips;
    }

    public String getConfirm_pop() {
        return confirm_pop;
    }

    public void setConfirm_pop(String confirm_pop) {
        this.confirm_pop = confirm_pop;
    }
}
