package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * One conversation of the server message history.
 */
public class MsgListBean implements Serializable {
}
