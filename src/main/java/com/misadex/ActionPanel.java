package com.misadex;

/**
 * Holds only the nested listener type, which declares no methods.
 */
public interface ActionPanel {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface OnActionListener {
    }
}
