package com.misadex;

/**
 * The outer interface declares no methods; only the nested listener is used.
 */
public interface ChatDialogController {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface ChatDialogListener {
    }
}
