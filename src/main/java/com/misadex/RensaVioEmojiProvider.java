/*
 * Supplies the emoji library with exactly one category, which wraps the app's emoji array.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.emoji.Emoji;

/**
 * The app's own emojis (EmojiList) as EmojiManager's one category.
 */
public final class RensaVioEmojiProvider implements EmojiProvider2 {
    private static final EmojiGroup[] CATEGORIES = new EmojiGroup[]{new EmojiGroup() {
        @NonNull
        @Override
        public Emoji[] getEmojis() {
            // The shared array is returned as it is, so changes to DefaultEmojiProvider.emojis
            // show through.
            return DefaultEmojiProvider.emojis;
        }
    }};

    @NonNull
    @Override
    public EmojiGroup[] getCategories() {
        return CATEGORIES;
    }
}
