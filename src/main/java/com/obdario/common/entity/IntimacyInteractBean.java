/*
 * Wraps a single all_like String value with a getter and setter.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * 功能描述：交互信息
 */

public class IntimacyInteractBean implements Serializable {

    public String all_like;

    public String getAll_like() { return all_like;}

    public void setAll_like(String all_like) { this.all_like = all_like;}

}
