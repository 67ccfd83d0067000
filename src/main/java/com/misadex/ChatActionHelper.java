package com.misadex;

/**
 * The outer interface declares no methods; only the nested Listener is used.
 */
public interface ChatActionHelper {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface Listener {
    }
}
