package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * The result of a summon request.
 */
public class SummonDataBean implements Serializable {
}
