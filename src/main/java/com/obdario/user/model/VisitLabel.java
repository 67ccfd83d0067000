package com.obdario.user.model;

import java.io.Serializable;

/**
 * The label of a visitor record (label).
 */
public class VisitLabel implements Serializable {
}
