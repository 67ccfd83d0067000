package com.misadex;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's emoji code points (lowercase hex, no padding, e.g. "1e001") and their text tags
 * (e.g. "[微笑]"), from EmojiList; filled by load().
 */
public class EmojiTagMap {
    /**
     * A LinkedHashMap iterates in EmojiList's order. Only load() is synchronized.
     */
    public static final Map<String, String> EMOJI_MAP = new LinkedHashMap<>();

    public static synchronized void load() {
        // Cleared first, so calling load again replaces the map instead of merging into it. If two
        // emojis share a code, the later tag wins.
        EMOJI_MAP.clear();
        for (RensaVioEmoji emoji : EmojiList.emojis()) {
            // getCodePoint is decimal text. For example, "122881" parses to 0x1e001 and becomes
            // "1e001". Non-numeric text throws NumberFormatException and leaves only the emojis
            // before it in the map.
            String code = Integer.toHexString(Integer.parseInt(emoji.getCodePoint()));
            EMOJI_MAP.put(code, emoji.getName());
        }
    }
}
