package com.obdario.chatroom.entity.bean;

import java.io.Serializable;

/**
 * The room picked by "random chat room".
 */
public class RandomChatRoomBean implements Serializable {
}
