package com.obdario.live.entity;

/**
 * A line of the live room's warning list; type 1 marks a highlighted line.
 */
public class LiveWarnEntity {
    private String text;
    /**
     * An int field defaults to 0, so a line without a type is never highlighted.
     */
    private int type;

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
