package com.misadex;

import androidx.annotation.NonNull;

/**
 * The emoji categories EmojiManager.install learns the known emojis from.
 */
public interface EmojiProvider2 {
    /**
     * Must not return null. This is the only place the known emojis are learned from.
     */
    @NonNull
    EmojiGroup[] getCategories();
}
