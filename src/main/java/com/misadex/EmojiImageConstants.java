/*
 * Holds two static lookup tables for emoji. Message tags map to hex code point strings, filled
 * once when the class loads, and tagToEmoji turns a tag into the emoji text. Code points map to
 * emoji names only after initEmojiNameMap copies them from EmojiList2.emojis.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class EmojiImageConstants {

    /**
     * Message tag to hexadecimal code point; values may be upper or lower case, as parsing uses
     * radix 16.
     */
    public static HashMap<String, String> tagToCodePoint;
    /**
     * Empty until initEmojiNameMap runs.
     */
    public static HashMap<String, String> codePointToName;

    static {
        tagToCodePoint = new HashMap<>();
        // A LinkedHashMap, so iterating the names follows the order of EmojiList2.emojis.
        codePointToName = new LinkedHashMap<>();
        tagToCodePoint.put("<tips_img_truth>", "1f50f");
        tagToCodePoint.put("<tips_img_truth_no>", "1f5ff");
        tagToCodePoint.put("<tips_img_real>", "1f52b");
        tagToCodePoint.put("<tips_img_real_no>", "26b1");
        tagToCodePoint.put("<tips_img_red>", "1f4d1");
        tagToCodePoint.put("<img_red_packet>", "1f530");
        tagToCodePoint.put("<tips_img_noble_1>", "1f4b9");
        tagToCodePoint.put("<tips_img_noble_2>", "1f4e4");
        tagToCodePoint.put("<tips_img_noble_3>", "1f4e9");
        tagToCodePoint.put("<tips_img_noble_4>", "2712");
        tagToCodePoint.put("<tips_img_noble_5>", "1f4ca");
        tagToCodePoint.put("<tips_img_noble_6>", "1f4cf");
        tagToCodePoint.put("<tips_chat_intimacy_phone>", "1F4DE");

        tagToCodePoint.put("<tips_chat_intimacy_gift>", "1F381");

        //红玫瑰
        tagToCodePoint.put("<img_rose>", "1f339");
        tagToCodePoint.put("<img_redpacker_new>", "1f340");
        tagToCodePoint.put("<img_diamond_new>", "1f344");
        tagToCodePoint.put("<img_rose_new>", "1f348");
        tagToCodePoint.put("<img_trophy>", "1f3c6");
    }

    /**
     * 根据消息的Tag获得对应的Code
     */
    public static String tagToEmoji(String tag) {
        String emoji = "";
        try {
            // An unknown tag gives null, which parseInt rejects; the exception is logged and the
            // empty result is returned.
            int codePoint = Integer.parseInt(tagToCodePoint.get(tag), 16);
            // Code points above 0xFFFF become a two-char surrogate pair.
            emoji = String.valueOf(Character.toChars(codePoint));
        } catch (Exception e) {
            AppLog.errorTag("RensaVioEmojiImageConstats", "异常数据:" + e.getMessage());
        }

        return emoji;
    }

    /**
     * 获取Tag CodePoint MAP
     */
    public static HashMap<String, String> getTagCodePointMap() {
        // Returns the shared map itself, so changes made by callers affect tagToEmoji.
        return tagToCodePoint;
    }


    /**
     * 初始化加载黄脸表情内容。
     */
    public static void initEmojiNameMap() {
        for (int i = 0; i < EmojiList2.emojis.length; i++) {
            try {
                RensaVioEmoji emoji = EmojiList2.emojis[i];
                // The code point is held as a decimal string and re-keyed as lowercase hex with no
                // leading zeros, e.g. "255" becomes "ff".
                String key = Integer.toHexString(Integer.parseInt(emoji.getCodePoint()));
                String name = emoji.getName();
                if (AppEnv.debugFlag) {
                    AppLog.debugTag("RensaVioEmojiImageConstats", "KEY:" + key + ",name:" + name);
                }
                codePointToName.put(key, name);
            } catch (Exception e) {
                // A bad entry is logged and skipped, and the loop goes on. Calling again
                // overwrites the same keys.
                BuglyHelper.logWithTag("黄脸表情", "黄脸表情 initImageEmojiMap 异常" + e.getLocalizedMessage());
            }
        }
        AppLog.debugTag("RensaVioEmojiImageConstats", "测试时长:20ms");
    }

}
