package com.misadex;

/**
 * Fills a server text with a value: the "%s" in the text stands for it (the message tip of a
 * message-rule dialog); a text without "%s" is shown as it is.
 */
public class ContentFormatter {
    public static final ContentFormatter instance = new ContentFormatter();

    public static ContentFormatter getInstance() {
        return instance;
    }

    public String format(Object content, String value) {
        String text = content == null ? "" : String.valueOf(content);
        return text.contains("%s") ? text.replace("%s", value == null ? "" : value) : text;
    }
}
