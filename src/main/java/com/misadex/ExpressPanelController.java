package com.misadex;

public interface ExpressPanelController {
    void dismiss();

    /** A listener the chat room screen implements (named in its implements list). */
    public interface ExpressPanelListener {
    }
}
