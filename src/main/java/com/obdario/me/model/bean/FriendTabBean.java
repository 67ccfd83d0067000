package com.obdario.me.model.bean;

/** One tab of the friends screens: the title shown and the list it opens (friend, focus, fans ...). */
public class FriendTabBean {
    public String title;
    /**
     * name picks the list to load. title is only the caption.
     */
    public String name;

    public FriendTabBean(String title, String name) {
        this.title = title;
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }
}
