package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * What the server sends after a call ends (gifts to appraise with).
 */
public class CallendBean implements Serializable {
}
