package com.rensavio.obdario.commonlibrary.bean;

/**
 * One <tag url="..."> link found in a text: the tag's html, its url, the visible content and
 * where that content starts in the text once the tags are removed.
 */
public class TagUrlModel {

    /**
     * The constructor leaves html null and index 0 until their setters run.
     */
    public String html;
    public String url;
    public String content;
    /**
     * Counted in the text without tags: for "hi <tag url="x">you</tag>", the text is "hi you" and
     * index is 3.
     */
    public int index;

    public TagUrlModel(String url, String content) {
        this.url = url;
        this.content = content;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
