package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * What sharing a gift message shows.
 */
public class GiftMessageShareInfo implements Serializable {
}
