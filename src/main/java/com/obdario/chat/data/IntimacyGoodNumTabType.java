package com.obdario.chat.data;

import java.io.Serializable;

/**
 * One tab of the good-number list.
 */
public class IntimacyGoodNumTabType implements Serializable {
}
