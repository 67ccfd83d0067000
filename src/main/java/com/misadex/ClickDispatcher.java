package com.misadex;

/**
 * Holds only the nested ClickListener, which declares no methods, so implementing it adds no
 * obligations.
 */
public interface ClickDispatcher {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface ClickListener {
    }
}
