package com.misadex;

/**
 * The outer interface declares no methods; only the nested callback is used.
 */
public interface ChatInputListener {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface ChatInputCallback {
    }
}
