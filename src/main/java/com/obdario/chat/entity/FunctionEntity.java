/*
 * Fields-only holder with a key, a tag, logo and title resource IDs, a title name and an isNew
 * flag that starts false.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 功能按钮展示
 */
public class FunctionEntity implements Serializable {

    public static final long serialVersionUID = 1L;

    public String key;
    public String tag;
    public int logoResId;
    public String titleName;
    public int titleResId;
    public boolean isNew = false;
}
