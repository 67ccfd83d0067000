/*
 * Process-wide holder for a list of chat messages and a map of ImageViewInfo keyed by string.
 * getMessages lazily creates an empty list, and clear drops only the message list.
 */
package com.misadex;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.nearby.model.bean.ImageViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chat message cache
 */
public class ChatMessageCache {

    public static ChatMessageCache instance = null;

    public List<ChatMessage> messages;

    public HashMap<String, ImageViewInfo> imageInfos = new HashMap<>();

    /**
     * The single instance is created on the first call and reused afterwards.
     */
    public static ChatMessageCache getInstance() {

        if (instance == null) {

            instance = new ChatMessageCache();
        }

        return instance;
    }

    public void clear() {

        // imageInfos is left as is. Only the message list is reset, and the next getMessages call
        // returns a new empty list.
        this.messages = null;

    }

    public HashMap getImageInfos() {

        return imageInfos;
    }

    public List<ChatMessage> getMessages() {

        if (this.messages == null) {

            this.messages = new ArrayList<>();
        }

        return messages;
    }

    /**
     * The caller's list is stored directly, so getMessages returns that same list object.
     */
    public void setMessages(List<ChatMessage> messages) {

        this.messages = messages;
    }
}
