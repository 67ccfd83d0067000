/*
 * Each setter overwrites its field, so only the most recent value of each setting is kept in the
 * one shared instance.
 */
package com.misadex;

/**
 * Process-wide holder of the chat intercept settings that FetchMsgListCfgTask reads from msg_list_cfg.
 */
public class ChatInterceptConfig {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ChatInterceptConfig INSTANCE = new ChatInterceptConfig();

    /**
     * Typed as Object, so any value, null included, is stored unchanged.
     */
    private Object interceptDialog;
    private Object interceptFriendly;
    private Object sendMessageInfoDialog;

    public static ChatInterceptConfig getInstance() {
        return INSTANCE;
    }

    public void setInterceptDialog(Object p0) {
        interceptDialog = p0;
    }

    public void setInterceptFriendly(Object p0) {
        interceptFriendly = p0;
    }

    public void setSendMessageInfoDialog(Object p0) {
        sendMessageInfoDialog = p0;
    }
}
