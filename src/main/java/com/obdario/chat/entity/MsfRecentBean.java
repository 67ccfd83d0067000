package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * Where the message history sync stands.
 */
public class MsfRecentBean implements Serializable {
}
