package com.misadex;

import android.content.Context;
import android.text.Spannable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vanniktech.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiManager {
    public static final EmojiManager INSTANCE = new EmojiManager();

    public static final Comparator<String> LENGTH_DESC_COMPARATOR = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            // Longer strings come first
            final int lhsLength = lhs.length();
            final int rhsLength = rhs.length();
            // Sorts by length, longest first, so longer emoji sequences win over their shorter
            // prefixes in the alternation pattern.
            return lhsLength < rhsLength ? 1 : (lhsLength == rhsLength ? 0 : -1);
        }
    };

    public static final SpannableRenderer DEFAULT_SPAN_PROCESSOR = new SpannableRenderer() {
        @Override
        public void render(Context context, Spannable text, float emojiSize, SpannableRenderer parent) {
            final EmojiManager em = EmojiManager.getInstance();
            final int length = text.length();
            final EmojiSpan[] existingSpans = text.getSpans(0, length, EmojiSpan.class);
            final List<Integer> existingSpanStarts = new ArrayList<>(existingSpans.length);

            for (EmojiSpan existingSpan : existingSpans) {
                existingSpanStarts.add(text.getSpanStart(existingSpan));
            }

            final List<EmojiRange> ranges = em.findEmojis(text);
            for (int i = 0; i < ranges.size(); i++) {
                final EmojiRange range = ranges.get(i);
                // skip positions that already carry an emoji span
                if (!existingSpanStarts.contains(range.start)) {
                    text.setSpan(new EmojiSpan(context, range.emoji, emojiSize),
                            range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    };

    public final Map<String, Emoji> emojiMap = new LinkedHashMap<>(3000);

    public EmojiGroup[] categories;
    public Pattern emojiPattern;
    public Pattern emojiSequencePattern;
    public SpannableRenderer spanProcessor;

    /**
     * Returns the singleton instance of the {@link EmojiManager}.
     * <p>This method is also thread-safe, which means it uses the same monitor
     * as {@link #install(EmojiProvider2)}.</p>
     */
    public static EmojiManager getInstance() {
        // Shares the class monitor with install, so a caller never sees a half-installed instance.
        synchronized (EmojiManager.class) {
            return INSTANCE;
        }
    }

    /**
     * Installs an {@link EmojiProvider2} to the {@link EmojiManager}.
     *
     * @param emojiProvider the non-null EmojiProvider for retrieving needed {@link Emoji}s.
     */
    public static void install(@NonNull EmojiProvider2 emojiProvider) {
        synchronized (EmojiManager.class) {
            INSTANCE.categories = NullChecks.checkNotNull(emojiProvider.getCategories(), "categories == null");
            // Installing again replaces all previous mappings; the same unicode appearing twice
            // keeps the last emoji put.
            INSTANCE.emojiMap.clear();

            INSTANCE.spanProcessor = (emojiProvider instanceof SpannableRenderer) ? (SpannableRenderer) emojiProvider : DEFAULT_SPAN_PROCESSOR;

            final List<String> emojis = new ArrayList<>(3000);
            for (final EmojiGroup category : INSTANCE.categories) {
                for (final Emoji emoji : NullChecks.checkNotNull(category.getEmojis(), "emojies == null")) {
                    final String emojiUnicodeString = emoji.getUnicode();
                    final List<Emoji> variantEmojis = emoji.getVariants();
                    INSTANCE.emojiMap.put(emojiUnicodeString, emoji);
                    emojis.add(emojiUnicodeString);
                    // Variants are put into the map and the pattern alongside their base emoji, so
                    // each one matches and maps to its own object.
                    for (int i = 0; i < variantEmojis.size(); i++) {
                        final Emoji e = variantEmojis.get(i);
                        final String unicode = e.getUnicode();
                        INSTANCE.emojiMap.put(unicode, e);
                        emojis.add(unicode);
                    }
                }
            }

            // An empty list would leave a pattern that matches the empty string, so this is
            // rejected.
            if (emojis.isEmpty()) {
                throw new IllegalArgumentException("Your EmojiProvider must at least have one category with at least one emoji.");
            }

            // Longer strings come first
            Collections.sort(emojis, LENGTH_DESC_COMPARATOR);

            final StringBuilder patternBuilder = new StringBuilder(12000);
            for (final String emoji : emojis) {
                patternBuilder.append(Pattern.quote(emoji)).append('|');
            }
            // Removes the trailing '|' left after the last alternative.
            patternBuilder.deleteCharAt(patternBuilder.length() - 1);

            final String patternStr = patternBuilder.toString();
            INSTANCE.emojiPattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
            // Matches runs of consecutive emojis, for example three emojis in a row form one
            // match.
            INSTANCE.emojiSequencePattern = Pattern.compile("(" + patternStr + ")+", Pattern.CASE_INSENSITIVE);
        }
    }

    /**
     * Returns the ranges of all known emojis appearing anywhere inside the input.
     */
    @NonNull
    public List<EmojiRange> findEmojis(@Nullable CharSequence text) {
        ensureInstalled();
        final List<EmojiRange> ranges = new ArrayList<>();
        if (text != null && text.length() > 0) {
            final Matcher matcher = emojiPattern.matcher(text);
            while (matcher.find()) {
                // Looks up the exact matched text; a case-insensitive match whose text differs in
                // case from the stored key finds nothing and is skipped.
                final Emoji emoji = getEmoji(text.subSequence(matcher.start(), matcher.end()));
                if (emoji != null) {
                    ranges.add(new EmojiRange(matcher.start(), matcher.end(), emoji));
                }
            }
        }

        return ranges;
    }

    /**
     * Returns an {@link Emoji} associated to a unicode String.
     *
     * @param unicode The unicode string representation of an emoji.
     * @return The associated Emoji or {@code null} if none was found.
     */
    @Nullable
    public Emoji getEmoji(@NonNull CharSequence unicode) {
        ensureInstalled();
        return emojiMap.get(unicode.toString());
    }

    /**
     * Returns all installed emoji categories
     * @return the installed categories the user has specified on {@link #install(EmojiProvider2)}
     */
    public EmojiGroup[] getCategories() {
        ensureInstalled();
        return categories;
    }

    /**
     * Will iterate over the input and replace every matching emoji
     * with a EmojiSpan.
     *
     * @param spannable the Spannable to add emoji spans to
     */
    public void addSpans(Context context, Spannable spannable, float emojiSize) {
        ensureInstalled();
        spanProcessor.render(context, spannable, emojiSize, DEFAULT_SPAN_PROCESSOR);
    }

    /**
     * Categories are set only by install, so this throws until install has run.
     */
    public void ensureInstalled() {
        if (categories == null) {
            throw new IllegalStateException("Please install an EmojiProvider through the " +
                    "EmojiManager.install() method first.");
        }
    }

    // The app's emoji tags ([name] <-> its character), under the name the chat and blog screens
    // call; RensaVioEmojiManager holds them.

    public String convertEmojiTagsToChars(String text) {
        return RensaVioEmojiManager.getInstance().convertEmojiTagsToChars(text);
    }

    public String convertCharsToEmojiTags(String text) {
        return RensaVioEmojiManager.getInstance().convertCharsToEmojiTags(text);
    }

    public int getSingleEmojiRes(String tag) {
        return RensaVioEmojiManager.getInstance().getSingleEmojiRes(tag);
    }

    public String getEmojiUrl(String tag) {
        return RensaVioEmojiManager.getInstance().getEmojiUrl(tag);
    }
}
