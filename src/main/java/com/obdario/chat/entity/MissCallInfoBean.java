package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * Details of a missed call.
 */
public class MissCallInfoBean implements Serializable {
}
