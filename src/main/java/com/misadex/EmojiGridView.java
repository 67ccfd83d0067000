/*
 * Grid that lays out one emoji group. The constructor sizes the columns and spacing from dimension
 * resources. setEmojiAdapter builds an adapter from the group's emojis and the click, long-click
 * and backspace listeners, installs it, and keeps it in the adapter field.
 */
package com.misadex;

import android.content.Context;
import android.content.res.Resources;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vanniktech.emoji.R;

public class EmojiGridView extends GridView {
    @Nullable
    public EmojiAdapter adapter;

    public EmojiGridView(final Context context) {
        super(context);

        final Resources resources = getResources();
        final int columnWidth = resources.getDimensionPixelSize(R.dimen.emoji_grid_view_column_width);
        final int spacing = resources.getDimensionPixelSize(R.dimen.emoji_grid_view_spacing);

        setColumnWidth(columnWidth);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
        // Padding equals the spacing, so edge cells get the same gap as inner ones.
        setPadding(spacing, spacing, spacing, spacing);
        // AUTO_FIT fits as many fixed-width columns as the view width allows, so the column count
        // follows the screen size.
        setNumColumns(AUTO_FIT);
        // Turning off clip-to-padding lets items scroll through the padded edge instead of being
        // cut off at it.
        setClipToPadding(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Returns the grid for chaining. Calling it again replaces both the installed adapter and the
     * adapter field.
     */
    public EmojiGridView setEmojiAdapter(
            @Nullable final EmojiClickListener onEmojiClickListener,
            @Nullable final EmojiLongClickListener onEmojiLongClickListener,
            @NonNull final EmojiGroup emojiGroup,
            @NonNull final BackspaceClickListener onEmojiBackspaceClickListener) {
        adapter = new EmojiAdapter(getContext(), emojiGroup.getEmojis(),
                onEmojiBackspaceClickListener, onEmojiClickListener, onEmojiLongClickListener);
        setAdapter(adapter);
        return this;
    }
}
