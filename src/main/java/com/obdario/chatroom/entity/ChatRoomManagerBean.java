/*
 * Serializable holder for a chat room's management data: the family id, the room's id, name and
 * introduction, and a role. Every field starts as null and is set through the setters or directly,
 * since the fields are public.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class ChatRoomManagerBean implements Serializable{

    public String familyId;
    public String chatRoomId;
    public String chatRoomName;
    public String chatRoomIntroduce;
    /**
     * A free-form string; this class does not check its value.
     */
    public String role;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public String getChatRoomIntroduce() {
        return chatRoomIntroduce;
    }

    public void setChatRoomIntroduce(String chatRoomIntroduce) {
        this.chatRoomIntroduce = chatRoomIntroduce;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
