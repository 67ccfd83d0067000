package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * A shared location: place, address, coordinates and map picture.
 */
public class PositionInfo implements Serializable {
}
