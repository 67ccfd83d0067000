/*
 * Callback invoked with the clicked EmojiImageView and its Emoji, both declared non-null.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;

public interface OnEmojiClickListener {
    void onEmojiClick(@NonNull EmojiImageView imageView, @NonNull Emoji emoji);
}
