package com.misadex;

/**
 * The message tips of MessageTipsHelper under the name the chat adapter calls.
 */
public final class TipsManager {

    private TipsManager() {
    }

    /**
     * Returns whatever MessageTipsHelper.getInstance returns; this class keeps no state of its
     * own.
     */
    public static MessageTipsHelper getInstance() {
        return MessageTipsHelper.getInstance();
    }
}
