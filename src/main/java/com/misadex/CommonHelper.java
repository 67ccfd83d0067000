package com.misadex;

/**
 * Holds only the nested Callback, which declares no methods.
 */
public interface CommonHelper {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface Callback {
    }
}
