/*
 * Chat and call bubble settings for a user, kept as strings: an icon and a text for each bubble, a
 * priority, free-chat details and read marks for audio and video. showChatBubble and
 * showCallBubble turn the two display flags into booleans. The other fields pass through the
 * getters unchanged, so callers parse the numeric ones themselves.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 用户气泡信息bean
 *
 */
public class UserBubbleInfoBean implements Serializable {

    /**
     * 是否显示通话语音已读标签图标：1-已读
     */
    public String audio_tips_mark;
    /**
     * 通话气泡图标URL
     */
    public String bubble_call_icon;
    /**
     * 通话气泡提示文案
     */
    public String bubble_call_text;
    /**
     * 私聊气泡图标URL
     */
    public String bubble_chat_icon;
    /**
     * 私聊气泡提示文案
     */
    public String bubble_chat_text;
    /**
     * 气泡展示优先级
     */
    public String bubble_priority;
    /**
     * 免费聊输入框描述
     */
    public String free_chat_input_desc;
    /**
     * 免费聊剩余数量
     */
    public String free_chat_left_amount;

    /**
     * 是否显示通话提示气泡：1-展示；0-不展示
     */
    public String show_call_bubble;
    /**
     * 是否显示私聊气泡：1-展示；0-不展示
     */
    public String show_chat_bubble;
    /**
     * 是否显示视频通话已读标签图标：1-已读
     */
    public String video_tips_mark;


    /**
     * audio_tips_mark and video_tips_mark are flags returned as raw text, where "1" means read per
     * the field comments. No helper exists for them, so compare with "1".equals to avoid a null
     * exception.
     */
    public String getAudio_tips_mark() {
        return audio_tips_mark;
    }

    public String getBubble_call_icon() {
        return bubble_call_icon;
    }

    public String getBubble_call_text() {
        return bubble_call_text;
    }

    public String getBubble_chat_icon() {
        return bubble_chat_icon;
    }

    public String getBubble_chat_text() {
        return bubble_chat_text;
    }

    /**
     * bubble_priority is returned as text. No ordering logic lives here, so code choosing between
     * the chat and call bubble must parse and compare it.
     */
    public String getBubble_priority() {
        return bubble_priority;
    }

    public String getFree_chat_input_desc() {
        return free_chat_input_desc;
    }

    /**
     * The remaining free-chat amount is a string that may be null or non-numeric; parse it with
     * care before doing arithmetic.
     */
    public String getFree_chat_left_amount() {
        return free_chat_left_amount;
    }

    public String getShow_call_bubble() {
        return show_call_bubble;
    }

    public String getShow_chat_bubble() {
        return show_chat_bubble;
    }

    public String getVideo_tips_mark() {
        return video_tips_mark;
    }

    public void setAudio_tips_mark(String audio_tips_mark) {
        this.audio_tips_mark = audio_tips_mark;
    }

    public void setBubble_call_icon(String bubble_call_icon) {
        this.bubble_call_icon = bubble_call_icon;
    }

    public void setBubble_call_text(String bubble_call_text) {
        this.bubble_call_text = bubble_call_text;
    }

    public void setBubble_chat_icon(String bubble_chat_icon) {
        this.bubble_chat_icon = bubble_chat_icon;
    }

    public void setBubble_chat_text(String bubble_chat_text) {
        this.bubble_chat_text = bubble_chat_text;
    }

    public void setBubble_priority(String bubble_priority) {
        this.bubble_priority = bubble_priority;
    }

    public void setFree_chat_input_desc(String free_chat_input_desc) {
        this.free_chat_input_desc = free_chat_input_desc;
    }

    public void setFree_chat_left_amount(String free_chat_left_amount) {
        this.free_chat_left_amount = free_chat_left_amount;
    }

    public void setShow_call_bubble(String show_call_bubble) {
        this.show_call_bubble = show_call_bubble;
    }

    public void setShow_chat_bubble(String show_chat_bubble) {
        this.show_chat_bubble = show_chat_bubble;
    }

    public void setVideo_tips_mark(String video_tips_mark) {
        this.video_tips_mark = video_tips_mark;
    }

    /**
     * True only for the exact value "1"; "0", null or anything else hides the chat bubble, and a
     * null field does not throw.
     */
    public boolean showChatBubble() {
        return "1".equals(show_chat_bubble);
    }

    /**
     * Applies the same rule as showChatBubble to show_call_bubble.
     */
    public boolean showCallBubble() {
        return "1".equals(show_call_bubble);
    }
}
