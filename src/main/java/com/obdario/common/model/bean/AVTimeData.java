/*
 * Serializable holder pairing a numeric call time with its display text.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

public class AVTimeData implements Serializable {

    public  long callTime     ;
    public String timeStr;
}
