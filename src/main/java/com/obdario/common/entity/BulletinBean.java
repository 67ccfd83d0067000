package com.obdario.common.entity;

import java.io.Serializable;

/**
 * The notice of the recharge product list answer (bulletin).
 */
public class BulletinBean implements Serializable {
}
