/*
 * Empty Serializable type that carries no data of its own.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class GiftTopBean implements Serializable {
}
