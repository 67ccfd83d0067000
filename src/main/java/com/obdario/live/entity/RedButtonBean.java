package com.obdario.live.entity;

/**
 * The button of a system red packet: its title and the link it opens.
 */
public class RedButtonBean {
    private String title;
    /**
     * No setters; both fields may be null, so check url before opening it.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
