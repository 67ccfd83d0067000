package com.obdario.chat.model.bean;

import java.io.Serializable;

/**
 * A reminder shown during a call (balance running low and the like).
 */
public class ChatRemindData implements Serializable {
}
