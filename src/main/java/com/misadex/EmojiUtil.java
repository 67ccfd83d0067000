/*
 * convert and encode return null, and shouldConvert returns false, whatever string is passed.
 */
package com.misadex;

public class EmojiUtil {
    public Object convert(String p0) { return null; }

    public String encode(String p0) { return null; }

    public boolean shouldConvert(String p0) { return false; }
}
