package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * The gift wall of a user.
 */
public class MyGiftBean implements Serializable {
}
