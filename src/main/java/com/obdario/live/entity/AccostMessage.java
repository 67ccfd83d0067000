package com.obdario.live.entity;

import java.io.Serializable;

/**
 * The greeting message an accost sends along with its gift: text, picture, the server's message id and the intimacy chat bubble to show on it.
 */
public class AccostMessage implements Serializable {
    private String accost_msg_id;
    private String content;
    private String img_url;
    private String chat_bubble;
    private String intimacy_bubble_show;

    public String getAccost_msg_id() {
        return accost_msg_id;
    }

    /** The message id under the name the accost senders read (accost_msg_id). */
    public String getId() {
        // Same field as getAccost_msg_id, so setAccost_msg_id changes what both return.
        return accost_msg_id;
    }

    public void setAccost_msg_id(String accost_msg_id) {
        this.accost_msg_id = accost_msg_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getChat_bubble() {
        return chat_bubble;
    }

    /**
     * The raw flag. It may be null; showIntimacyBubble is the null-safe check.
     */
    public String getIntimacy_bubble_show() {
        return intimacy_bubble_show;
    }

    /** The chat bubble is shown only when the server sends "1". */
    public boolean showIntimacyBubble() {
        // Calling equals on the literal makes a null flag read as false instead of throwing.
        return "1".equals(intimacy_bubble_show);
    }
}
