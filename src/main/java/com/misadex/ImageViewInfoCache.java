package com.misadex;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.nearby.model.bean.ImageViewInfo;

import java.util.HashMap;
import java.util.List;

/**
 * The chat picture viewer's view of ChatMessageCache: the chat's image/video messages and the
 * on-screen position of each image by message id.
 */
public class ImageViewInfoCache {
    /**
     * One shared instance; all state lives in ChatMessageCache, so this object holds nothing
     * itself.
     */
    public static final ImageViewInfoCache instance = new ImageViewInfoCache();

    public static ImageViewInfoCache getInstance() {
        return instance;
    }

    /**
     * Clears the shared ChatMessageCache, so every other reader of that cache loses its messages
     * too.
     */
    public void clearMessages() {
        ChatMessageCache.getInstance().clear();
    }

    /**
     * Returns the cache's own map field, so changes made through it show in the shared cache.
     */
    public HashMap<String, ImageViewInfo> getImageViewInfoMap() {
        return ChatMessageCache.getInstance().imageInfos;
    }

    public List<ChatMessage> getMessages() {
        return ChatMessageCache.getInstance().getMessages();
    }
}
