/*
 * Groups everything one number-choice screen needs: the other user's avatar, id and nickname, a
 * time limit, a label text, the list of number entries and the list of tab types. Both lists are
 * ArrayLists that the getters return as the same references, so a caller that changes a returned
 * list also changes this result.
 */
package com.obdario.chat.data;

import java.io.Serializable;
import java.util.ArrayList;

public class IntimacyGoodNumResult implements Serializable {
    public String to_avatar;
    public String to_user_id;
    public String to_nickname;
    /**
     * Kept as a string, so any countdown or comparison has to parse it first.
     */
    public String time_limit;
    public String type_text;
    /**
     * Each element is an IntimacyGoodNumItemData; stays null until set, so an empty response
     * cannot be told from an unset one without a null check.
     */
    public ArrayList<IntimacyGoodNumItemData> number_list;
    /**
     * Elements are IntimacyGoodNumTabType; the same null-until-set rule as number_list applies.
     */
    public ArrayList<IntimacyGoodNumTabType> type_list;

    public String getTo_avatar() {
        return to_avatar;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public String getType_text() {
        return type_text;
    }

    public ArrayList<IntimacyGoodNumItemData> getNumber_list() {
        return number_list;
    }

    public ArrayList<IntimacyGoodNumTabType> getType_list() {
        return type_list;
    }

    public void setTo_avatar(String to_avatar) {
        this.to_avatar = to_avatar;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public void setNumber_list(ArrayList<IntimacyGoodNumItemData> number_list) {
        this.number_list = number_list;
    }

    public void setType_list(ArrayList<IntimacyGoodNumTabType> type_list) {
        this.type_list = type_list;
    }
}
