package com.misadex;

/**
 * Holds only the nested listener type, which declares no methods.
 */
public interface ActionHelper {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface ActionListener {
    }
}
