package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * A page of server message history.
 */
public class MsgHistoryBean implements Serializable {
}
