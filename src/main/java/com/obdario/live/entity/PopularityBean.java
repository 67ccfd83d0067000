package com.obdario.live.entity;

import java.io.Serializable;

/**
 * The live room's popularity block as the room info carries it; the client reads none of its fields.
 */
public class PopularityBean implements Serializable {
}
