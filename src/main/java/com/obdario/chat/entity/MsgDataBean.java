package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * The data part of a message history page.
 */
public class MsgDataBean implements Serializable {
}
