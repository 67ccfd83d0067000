/*
 * Array adapter that shows emojis as a grid of EmojiImageView cells, with duplicates filtered out
 * when it is constructed. An optional processor swaps each emoji for the one actually displayed,
 * and the click listeners are attached once to each newly inflated cell.
 */
package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.R;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.Collection;

public final class EmojiGridAdapter extends ArrayAdapter<Emoji> {
    /**
     * When null, each emoji is shown unchanged.
     */
    @Nullable
    public final EmojiProcessor transformer;
    @Nullable
    public final EmojiClickListener clickListener;
    @Nullable
    public final EmojiLongClickListener longClickListener;

    public EmojiGridAdapter(@NonNull final Context context, @NonNull final Emoji[] emojis, @Nullable final EmojiProcessor transformer, @Nullable final EmojiClickListener clickListener, @Nullable final EmojiLongClickListener longClickListener) {
        super(context, 0, EmojiUtils.filterDuplicates(emojis));

        this.transformer = transformer;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Replaces the contents exactly as given, without the duplicate filtering that the constructor
     * applies.
     */
    public void replaceEmojis(final Collection<Emoji> emojis) {
        clear();
        addAll(emojis);
        notifyDataSetChanged();
    }

    @Override @NonNull public View getView(final int position, final View view, @NonNull final ViewGroup parent) {
        EmojiImageView emojiImageView = (EmojiImageView) view;

        final Context context = getContext();

        // A recycled view already carries the listeners, so they are attached only to a freshly
        // inflated one.
        if (emojiImageView == null) {
            emojiImageView = (EmojiImageView) LayoutInflater.from(context).inflate(R.layout.emoji_adapter_item, parent, false);
            emojiImageView.setOnEmojiClickListener(clickListener);
            emojiImageView.setOnEmojiLongClickListener(longClickListener);
        }

        // Throws with the message "emoji == null" if the position holds no item.
        final Emoji emoji = EmojiUtils.requireNonNull(getItem(position), "emoji == null");

        final Emoji transformedEmoji = this.transformer == null ? emoji : transformer.process(emoji);
        // The content description uses the original emoji's unicode, while the view shows the
        // processed emoji.
        emojiImageView.setContentDescription(emoji.getUnicode());
        emojiImageView.setEmoji(transformedEmoji);
        return emojiImageView;
    }
}
