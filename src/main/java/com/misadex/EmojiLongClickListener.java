/*
 * Callback given the emoji's image view and the Emoji when an emoji is long-pressed.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;

public interface EmojiLongClickListener {

    void onEmojiLongClick(@NonNull EmojiImageView view, @NonNull Emoji emoji);
}
