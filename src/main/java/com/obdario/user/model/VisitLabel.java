package com.obdario.user.model;

import java.io.Serializable;

/**
 * The label of a visitor record (label): its text, the colours of the text (and dot) and of the
 * background, and an optional icon.
 */
public class VisitLabel implements Serializable {
    /**
     * There are no accessors; all four fields are read directly and may be null.
     */
    public String text;
    public String text_color;
    public String bg_color;
    public String icon;
}
