package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * The parameters of one-key accost for one scene, as the stored "oneKeyAccostParameters" config
 * holds them (ResponseParser.parseOneKeyAccost); nothing in this version reads its fields.
 */
public class OnekeyAccostInfo implements Serializable {
}
