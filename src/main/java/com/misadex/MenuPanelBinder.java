package com.misadex;

/**
 * Listener types the chat room screen implements (named in its implements list); no callback of
 * them is known to be called.
 */
public final class MenuPanelBinder {

    /**
     * There are no instances; the class only carries the nested type.
     */
    private MenuPanelBinder() {
    }

    /**
     * This is an empty interface, so implementing it requires no methods.
     */
    public interface OnSelectListener {
    }
}
