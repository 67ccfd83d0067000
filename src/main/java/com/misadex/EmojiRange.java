package com.misadex;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.emoji.Emoji;

public final class EmojiRange {

    public final int page;

    public final int index;

    public final Emoji emoji;

    public EmojiRange(int page, int index, @NonNull Emoji emoji) {
        this.page = page;
        this.index = index;
        this.emoji = emoji;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Only the exact same class can be equal.
        if (!(o != null && getClass() == o.getClass())) return false;
        final EmojiRange that = (EmojiRange) o;
        return page == that.page && index == that.index && emoji.equals(that.emoji);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        int result = page;
        result = 31 * result + index;
        result = 31 * result + emoji.hashCode();
        return result;
    }
}
