/*
 * Holds a filter name, a filter type and an int position.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class ItemData implements Serializable {

    public String filterName;
    public String filterType;
    public int position;
}
