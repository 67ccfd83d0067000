package com.misadex;

/**
 * Declares no methods itself; it only nests the Callback type.
 */
public interface GiftUserLoader {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface Callback {
    }
}
