package com.obdario.chat.model.bean;

import java.io.Serializable;

/**
 * The light-up state of a user.
 */
public class LightInfo implements Serializable {
}
