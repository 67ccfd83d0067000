/*
 * Static helpers for emoji views. They drop duplicate emoji, pick an emoji text size from a
 * TextView's font metrics or its emojiSize attribute, resolve a theme color with a fallback, and
 * check for null.
 */
package com.misadex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vanniktech.emoji.R;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.List;

public final class EmojiUtils {

    /**
     * Keeps the input order and skips every emoji whose isDuplicate() is true. An empty array
     * gives an empty list.
     */
    public static List<Emoji> filterDuplicates(Emoji[] emojiArr) {
        List<Emoji> emojis = new ArrayList<>(emojiArr.length);
        for (Emoji emoji : emojiArr) {
            if (!emoji.isDuplicate()) {
                emojis.add(emoji);
            }
        }
        return emojis;
    }

    public static float initEmojiTextSize(TextView textView, AttributeSet attributeSet) {
        float emojiSize;
        // Skipped in edit mode, so layout previews run without the EmojiManager check.
        if (!textView.isInEditMode()) {
            EmojiManager.getInstance().ensureInstalled();
        }
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        // ascent is negative, so descent minus ascent is the full line height. Example: ascent -30
        // and descent 8 give 38 px, which is used when no emojiSize attribute is set.
        float defaultSize = fontMetrics.descent - fontMetrics.ascent;
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = textView.getContext().obtainStyledAttributes(attributeSet, R.styleable.EmojiTextView);
            try {
                emojiSize = obtainStyledAttributes.getDimension(R.styleable.EmojiTextView_emojiSize, defaultSize);
            } finally {
                obtainStyledAttributes.recycle();
            }
        } else {
            emojiSize = defaultSize;
        }
        // Sets the same text again so it passes through setText after the manager check above.
        textView.setText(textView.getText());
        return emojiSize;
    }

    @ColorInt
    public static int resolveColor(Context context, @AttrRes int attrRes, @ColorRes int fallbackColorRes) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        int resourceId = typedValue.resourceId;
        int color = resourceId != 0 ? ContextCompat.getColor(context, resourceId) : typedValue.data;
        // A resolved color of zero, including one from a missing attribute, falls back to
        // fallbackColorRes.
        return color != 0 ? color : ContextCompat.getColor(context, fallbackColorRes);
    }

    /**
     * A null value raises IllegalArgumentException carrying message, not NullPointerException.
     */
    @NonNull
    public static <T> T requireNonNull(@Nullable T value, String message) {
        if (value != null) {
            return value;
        }
        throw new IllegalArgumentException(message);
    }
}
