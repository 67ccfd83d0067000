package com.misadex;

/**
 * Listener types the chat room screen implements (named in its implements list); no callback of
 * them is known to be called.
 */
public final class PanelHost {

    private PanelHost() {
    }

    public interface Listener {
    }

    public interface OnTabSelectListener {
        /**
         * The only member of these listener types that declares a method.
         */
        void onTabSelected(int position);
    }

    public interface PanelCallback {
    }

    public interface PanelItemListener {
    }
}
