package com.obdario.model.entity;

import java.io.Serializable;

/**
 * One tab of the server-defined bottom menu (button_tabs): its key name (yinyuan, live, blog,
 * messagelist, my ...) and the title it shows.
 */
public class MainMenuInfo2 implements Serializable {

    public String name;
    public String title;

    public MainMenuInfo2() {
    }

    public MainMenuInfo2(String name, String title) {
        this.name = name;
        this.title = title;
    }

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
