package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * Extra fields a chat message carries (the "ext" part of its JSON).
 */
public class MessageExt implements Serializable {
}
