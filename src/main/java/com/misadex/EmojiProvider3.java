/*
 * Source of the emoji collection, which must not be null.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.emoji.Emoji;

import java.util.Collection;

public interface EmojiProvider3 {
    @NonNull Collection<Emoji> getEmojis();
}
