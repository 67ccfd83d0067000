package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * An intimacy reward red packet.
 */
public class ChatIntimacyRewardBean implements Serializable {
}
