package com.misadex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.vanniktech.emoji.emoji.Emoji;

/**
 * Shows one emoji of a text as its picture, a square of the given size (EmojiManager puts one on
 * each emoji it finds in an input).
 */
public class EmojiSpan extends DynamicDrawableSpan {
    public final Context context;
    public final Emoji emoji;
    public final float size;

    public EmojiSpan(Context context, Emoji emoji, float size) {
        this.context = context;
        this.emoji = emoji;
        this.size = size;
    }

    @Override
    public Drawable getDrawable() {
        // DynamicDrawableSpan measures and draws from the drawable's bounds. They are therefore
        // set here on every fetch.
        Drawable drawable = emoji.getDrawable(context);
        // The cast truncates. A size of 20.7 gives a 20 x 20 square.
        drawable.setBounds(0, 0, (int) size, (int) size);
        return drawable;
    }
}
