/*
 * Turns inline tags in chat text into displayable characters, or strips them. convertCodes
 * replaces each angle-bracket key found in the EmojiImageConstants tag map with that tag's emoji
 * string, then passes square-bracket tags to EmojiManager. stripAngleBrackets deletes the same map
 * keys instead. Blank text, or text without the relevant bracket, is returned unchanged.
 */
package com.misadex;

import java.util.Map;

public final class CategoryUtils {

    /**
     * 将 <xx> 代码和 [xx] 表情标签转化为对应字符
     */
    public static String convertCodes(String s){
        if(StringUtils2.isBlank(s)){//为空不操作
            return s;
        }

        if(!s.contains("<") && !s.contains("[")) {//没有标签不操作
            return s;
        }

        if(s.contains("<") && ObjectUtils.isNotEmpty(EmojiImageConstants.getTagCodePointMap())) {
            for (Map.Entry<String, String> stringStringEntry : EmojiImageConstants.getTagCodePointMap().entrySet()) {
                //循环去查找匹配code
                if(s.contains(stringStringEntry.getKey())){
                    String codeString = EmojiImageConstants.tagToEmoji(stringStringEntry.getKey());
                    // Every occurrence of this key is replaced. Keys are tried in the map's
                    // iteration order, each against the text as already rewritten.
                    s = s.replace(stringStringEntry.getKey(),codeString);
                    if(AppEnv.debugFlag) AppLog.debugTag("CategoryUtils","匹配key:"+stringStringEntry.getKey() + ",codeString:"+ codeString);
                }
            }
        }

        if (s.contains("[")) {
            s = EmojiManager.getInstance().convertEmojiTagsToChars(s);
        }
        return s;
    }

    /**
     * 将 <xxxxx> 标签全部剥离
     */
    public static String stripAngleBrackets(String s) {
        if(StringUtils2.isBlank(s)){//为空不操作
            return s;
        }
        if(!s.contains("<")) {//没有标签不操作
            return s;
        }
        if(s.contains("<") && ObjectUtils.isNotEmpty(EmojiImageConstants.getTagCodePointMap())) {
            for (Map.Entry<String, String> stringStringEntry : EmojiImageConstants.getTagCodePointMap().entrySet()) {
                //循环去查找匹配code
                if(s.contains(stringStringEntry.getKey())){
                    // Only text that matches a key in the map is removed; an angle-bracket tag
                    // absent from the map stays in the string.
                    s = s.replace(stringStringEntry.getKey(),"");
                }
            }
        }
        return s;
    }

}
