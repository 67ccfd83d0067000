package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * The ad row of the conversation list (webad:/ad_message.php).
 */
public class AdMessageBean implements Serializable {
}
