/*
 * Supplies the emoji set from EmojiList, which is built once when the class loads, so every call
 * returns the same array.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;

public final class DefaultEmojiProvider implements EmojiProvider {

    public static final RensaVioEmoji[] emojis = EmojiList.emojis();

    @NonNull
    @Override
    public RensaVioEmoji[] getEmojis() {
        return emojis;
    }
}
