package com.misadex;

/**
 * A bare type the chat room screen names in its implements list.
 */
public interface ChatPanel {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface Listener {
    }
}
