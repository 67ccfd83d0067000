/*
 * Serializable view settings for one voice-change option: three int image resource ids and a flag
 * for showing a new badge.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 变声 Entity
 */
public class ChangeVoiceEntity implements Serializable {
    public static final long serialVersionUID = 1L;
    /** 标题图片资源id */
    public int titleResId;
    /** 左边logo图片资源id */
    public int logoResId;
    /** 选中时左边logo图片资源id */
    public int selctedLogoResId;
    /** 是否显示新图标 */
    public boolean isNew;
}
