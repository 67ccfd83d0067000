package com.misadex;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.emoji.Emoji;

/**
 * Where one known emoji stands in a text: from start (inclusive) to end (exclusive).
 */
public final class EmojiRange {

    public final int start;

    public final int end;

    public final Emoji emoji;

    public EmojiRange(int start, int end, @NonNull Emoji emoji) {
        this.start = start;
        this.end = end;
        this.emoji = emoji;
    }
}
