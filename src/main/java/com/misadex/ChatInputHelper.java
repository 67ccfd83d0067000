package com.misadex;

/**
 * The outer interface declares no methods; only the nested listeners are used.
 */
public interface ChatInputHelper {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface InputListener {
    }

    /** A listener the chat room screen implements (named in its implements list). */
    public interface Callback {
    }
}
