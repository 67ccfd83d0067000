/*
 * Supplies the emojis one source offers, as a non-null array.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.emoji.Emoji;

public interface EmojiProvider {
    @NonNull
    Emoji[] getEmojis();
}
