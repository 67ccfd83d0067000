package com.obdario.live.entity;

import java.io.Serializable;

/**
 * The live room's hot-room mark as the room info carries it; the client reads none of its fields.
 */
public class HotlistBean implements Serializable {
}
