/*
 * Converts Chinese text to lowercase, toneless pinyin with pinyin4j, using one output format that
 * a static block sets up. convert maps each ideograph in the range U+4E00 to U+9FA5 to its first
 * reading and copies every other character as it is. firstLetter builds on convert and returns the
 * first character of the result, or "#".
 */
package com.misadex;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinConverter {

    /**
     * Shared by all instances: lowercase, no tone marks, and ü written as v, so 绿 comes out as lv.
     */
    public static HanyuPinyinOutputFormat format = null;
    static {
        // 初始化格式类
        if(null == format ){
            // 实例化自定义的格式化对象
            format = new HanyuPinyinOutputFormat();
            // 设置大小写，格式为小写
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            // 设置声调，格式为没有声调的
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            // 设置特殊拼音（如'ü'），设置为用'v'来替换
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
        }
    }

    /**
     * 将汉字转成拼音
     * @param chineseString 待转化的汉字
     * @return 转化后的字符串
     */
    public String convert(String chineseString){
        String pinyinString = "";
        // Null, empty or whitespace-only input is returned unchanged and untrimmed, so firstLetter
        // gives "#" for null or "" but a space for "  ".
        if (null == chineseString || "".equals(chineseString.trim())) {
            return chineseString;
        } else {
            chineseString = chineseString.trim();
        }

        char[] charArray = chineseString.toCharArray();

        int charArrayLength = charArray.length;

        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (int i = 0; i < charArrayLength; i++) {
                // 判断能否为汉字字符
                if (Character.toString(charArray[i]).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    // 取该汉字的第一个拼音
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            charArray[i], format);
                    boolean match = false;
                    // A character with several readings keeps only the first one, and a null or
                    // empty array leaves the character as it was.
                    if(null != temp && temp.length > 0){
                        match = true;
                        stringBuilder.append(temp[0]);
                    }
                    // 没有拼音时保留原字符
                    if( !match ){
                        stringBuilder.append(Character.toString(charArray[i]));
                    }
                } else {
                    stringBuilder.append(Character.toString(charArray[i]));
                }
            }
        }catch (BadHanyuPinyinOutputFormatCombination e){
            e.printStackTrace();
        }
        pinyinString = stringBuilder.toString();

        return pinyinString;
    }

    public String firstLetter(String name) {
        String result = convert(name);
        // Null or empty names give "#", because convert returns them as they are and charAt(0)
        // has no character to read.
        result = result == null || result.isEmpty() ? "#" : "" + result.charAt(0);
        return result;
    }
}
