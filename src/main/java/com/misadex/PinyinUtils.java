/*
 * Returns the uppercase first letter of a string's pinyin, or "#" when the conversion yields
 * nothing.
 */
package com.misadex;

/**
 * 拼音工具
 */
public class PinyinUtils {
    public static PinyinConverter pinyinFormatter;

    /**
     * 得到字符拼音首字母
     *
     * @param str String
     * @return String
     */
    public static String getPinyinInitial(String str) {
        if (pinyinFormatter == null) {
            pinyinFormatter = new PinyinConverter();
        }
        String pinyin = pinyinFormatter.convert(str);
        // E.g. a conversion result of "zhang" gives "Z"; a null or empty result gives "#".
        return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.toUpperCase().substring(0, 1);
    }
}
