/*
 * Shows one emoji category as a grid. setupCategory stores the category, copies its emojis into a
 * new EmojiGridAdapter and installs that adapter on the grid. refresh later pushes the category's
 * current emojis into the same adapter, so it must come after setupCategory.
 */
package com.misadex;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vanniktech.emoji.emoji.Emoji;

import java.util.Collection;

public final class EmojiPageView extends EmojiGridView {
    public EmojiProvider3 category;

    public EmojiPageView(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns this so the call can be chained after the constructor; both listeners may be null
     * and are passed unchanged to the adapter.
     */
    public EmojiPageView setupCategory(@Nullable OnEmojiClickListener onEmojiClickListener, @Nullable OnEmojiLongClickListener onEmojiLongClickListener, @NonNull EmojiProvider3 category) {
        this.category = category;
        Collection<Emoji> emojis = category.getEmojis();
        final EmojiGridAdapter adapter = new EmojiGridAdapter(getContext(), emojis.toArray(new Emoji[0]), null, onEmojiClickListener, onEmojiLongClickListener);
        this.adapter = adapter;
        this.setAdapter(adapter);

        return this;
    }

    /**
     * Before setupCategory has run, category is still null and this call throws a
     * NullPointerException.
     */
    public void refresh() {
        final Collection<Emoji> emojis = category.getEmojis();
        adapter.replaceEmojis(emojis);
    }
}
