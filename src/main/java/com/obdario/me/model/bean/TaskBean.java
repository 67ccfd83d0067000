package com.obdario.me.model.bean;

/**
 * One task shown under the "task" row of the Me menu: its name and icon, as the server's
 * visitor_new_count answer lists them in tasklist.
 */
public class TaskBean {
    public String name;
    /**
     * icon is an address from the server's tasklist, loaded as an image rather than a resource id.
     */
    public String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
