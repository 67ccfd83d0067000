package com.misadex;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.emoji.Emoji;

/**
 * One category of emojis the emoji panel shows as a page.
 */
public interface EmojiGroup {
    /**
     * Must not return null. An empty array gives a page with no emojis.
     */
    @NonNull
    Emoji[] getEmojis();
}
