package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * A tab of the nearby list (for example "city" for the same-city tab) with its title.
 */
public class NearTitleEntity implements Serializable {
    /**
     * name identifies the tab, for example "city"; title is only the label shown for it.
     */
    public String name;
    public String title;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
