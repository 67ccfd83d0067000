package com.obdario.chat.model.bean;

import java.io.Serializable;

/**
 * One corner decoration of a chat bubble.
 */
public class PositionBean implements Serializable {
}
