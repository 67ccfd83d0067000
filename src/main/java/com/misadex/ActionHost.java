package com.misadex;

/**
 * Holds only the nested callback type, which declares no methods.
 */
public interface ActionHost {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface ActionCallback {
    }
}
