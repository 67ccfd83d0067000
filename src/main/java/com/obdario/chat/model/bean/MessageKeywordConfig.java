/*
 * Holds keyword animation settings: an animation time and count, an intercept time and an enable
 * flag for each of the chat, room and family contexts, and a list of MessageKeywordInfo entries.
 * Every value except the list is a String, with plain getters and setters.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;
import java.util.List;

public class MessageKeywordConfig implements Serializable {
    /**
     * anim_time : 5
     * anim_count : 5
     * list : []
     * chat_intercept_time : 0
     * room_intercept_time : 0
     * family_intercept_time : 0
     * chat_enable : 1
     * room_enable : 1
     * family_enable : 1
     */

    public String anim_time;
    /**
     * The sample values are numeric text such as 5, so a caller must parse them; for example
     * Integer.parseInt(anim_count) gives 5, while null or non-numeric text throws
     * NumberFormatException.
     */
    public String anim_count;
    public String chat_intercept_time;
    public String room_intercept_time;
    public String family_intercept_time;
    /**
     * The three enable flags are independent strings; comparing them with equals and the literal
     * first keeps a null flag from throwing a NullPointerException.
     */
    public String chat_enable;
    public String room_enable;
    public String family_enable;
    /**
     * list is null until it is set, and the sample shows it can arrive empty, so callers must
     * handle both null and zero entries.
     */
    public List<MessageKeywordInfo> list;

    public String getAnim_time() {
        return this.anim_time;
    }

    public void setAnim_time(String anim_time) {
        this.anim_time = anim_time;
    }

    public String getAnim_count() {
        return this.anim_count;
    }

    public void setAnim_count(String anim_count) {
        this.anim_count = anim_count;
    }

    public String getChat_intercept_time() {
        return this.chat_intercept_time;
    }

    public void setChat_intercept_time(String chat_intercept_time) {
        this.chat_intercept_time = chat_intercept_time;
    }

    public String getRoom_intercept_time() {
        return this.room_intercept_time;
    }

    public void setRoom_intercept_time(String room_intercept_time) {
        this.room_intercept_time = room_intercept_time;
    }

    public String getFamily_intercept_time() {
        return this.family_intercept_time;
    }

    public void setFamily_intercept_time(String family_intercept_time) {
        this.family_intercept_time = family_intercept_time;
    }

    public String getChat_enable() {
        return this.chat_enable;
    }

    public void setChat_enable(String chat_enable) {
        this.chat_enable = chat_enable;
    }

    public String getRoom_enable() {
        return this.room_enable;
    }

    public void setRoom_enable(String room_enable) {
        this.room_enable = room_enable;
    }

    public String getFamily_enable() {
        return this.family_enable;
    }

    public void setFamily_enable(String family_enable) {
        this.family_enable = family_enable;
    }

    public List<MessageKeywordInfo> getList() {
        return this.list;
    }

    public void setList(List<MessageKeywordInfo> list) {
        this.list = list;
    }
}
