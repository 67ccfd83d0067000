package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * One quick phrase of the chat input panel.
 */
public class QuickMessage implements Serializable {
}
