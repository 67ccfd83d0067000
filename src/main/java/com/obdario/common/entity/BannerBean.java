package com.obdario.common.entity;

import java.io.Serializable;

/**
 * The banner of the gift list answer (banner).
 */
public class BannerBean implements Serializable {
}
