/*
 * Provides a fixed emoji set, built once when the class initializes.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;

/**
 * 默认的表情提供者
 */

public final class EmojiList2 implements EmojiProvider
{
    public final static RensaVioEmoji[] emojis = EmojiList.emojis();

    @NonNull
    @Override
    public RensaVioEmoji[] getEmojis()
    {
        // Returns the same shared array on every call.
        return emojis;
    }
}
