package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * A tips message of a chat.
 */
public class NewTipsBean implements Serializable {
}
