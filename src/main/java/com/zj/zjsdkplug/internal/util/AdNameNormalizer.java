/*
 * Rewrites ad platform names inside a display string to "ZJ". Blank or null input yields an empty
 * string; otherwise the two replacement passes run in turn.
 */
package com.zj.zjsdkplug.internal.util;

public class AdNameNormalizer {


    /**
     * 将文本中的广告平台名替换为“ZJ”
     */
    public static String normalizeAdName(String name) {
        if (StringUtils.isNotBlank(name)) {
            name = replaceAdNames(name);
            return replaceSourceNames(name);
        }
        return "";
    }

    public static String replaceAdNames(String name) {
        // Replacements are literal and case-sensitive, so only the exact spellings listed change;
        // for example "Gdt" stays as it is.
        return name.replace("广点通", "ZJ").replace("GDT", "ZJ").replace("gdt", "ZJ").replace("优量汇", "ZJ").replace("腾讯", "ZJ");
    }

    public static String replaceSourceNames(String name) {
        return name.replace("穿山甲", "ZJ").replace("TT", "ZJ");
    }

}
