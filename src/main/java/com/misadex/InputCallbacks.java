package com.misadex;

/**
 * Declares nothing itself; it only holds the nested Listener marker interface.
 */
public interface InputCallbacks {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface Listener {
    }
}
