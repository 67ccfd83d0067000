package com.obdario.chatroom.entity.bean;

import java.io.Serializable;

/**
 * The room owner welcome shown in a chat room.
 */
public class RoomOwnerWelcomeBean implements Serializable {
}
