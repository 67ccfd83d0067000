package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * An activity card sent in a chat.
 */
public class ActivityEntity implements Serializable {
}
