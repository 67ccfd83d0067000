package com.misadex;

public interface ChatHelper {
    /**
     * Every method takes a boolean, an untyped argument or nothing, and none returns a value.
     */
    void setUnderline(boolean p0);

    void startThread();

    void clearCache();

    void stopThread();
    void setAnimated(Object p0);

    void setSize(Object p0);

    /** A listener the chat room screen implements (named in its implements list). */
    public interface Listener {
    }
}
