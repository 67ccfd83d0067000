/*
 * Holds one precompiled regex for <tag> markup whose groups 1 to 3 are url, optional color (null
 * when absent) and text.
 */
package com.misadex;

import java.util.regex.Pattern;

public final class TagPatterns {

    /** 匹配 <tag url="url" color="color">标签内容</tag>，color 可选 */
    public static final Pattern tagPattern = Pattern.compile("<tag\\s+url=\"([^\"]*)\"(?:\\s+color=\"([^\"]*)\")?>([^<]*)</tag>");
}
