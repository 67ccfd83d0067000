package com.rensavio.obdario.commonlibrary.view.emoji;

import java.io.Serializable;

/**
 * One cell of the emoji panel: an emoji (viewType 0; content is its code or name, formatContent its text as shown) or a group title (viewType 1).
 */
public class RensaVioEmojiData implements Serializable {

    /**
     * No serialVersionUID is declared. Adding or renaming fields changes the computed one, and
     * copies serialized earlier no longer read back.
     */
    public int viewType;
    public int type;
    public String title;
    public String name;
    public String content;
    public String formatContent;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormatContent() {
        return formatContent;
    }

    public void setFormatContent(String formatContent) {
        this.formatContent = formatContent;
    }
}
