package com.obdario.live.entity;

import java.io.Serializable;

/**
 * Serializable holder for red packet ext fields; text and nickname start as empty strings and the
 * counts as 0, while avatar has no default and may stay null.
 */
public class LiveRedPacketExt implements Serializable {

    /**
     * ext 扩展字段 avatar 头像
     */
    public String avatar;
    /**
     * ext 扩展字段 text 红包显示信息
     */
    public String text = "";
    /**
     * ext 扩展字段 nickname 昵称
     */
    public String nickname = "";
    /**
     * ext 扩展字段 num 红包数量
     */
    public int num = 0;
    /**
     * ext 扩展字段 type 红包类型
     */
    public int type = 0;

    /**
     * 序列化的id
     */
    public static final long serialVersionUID = 611889765683588553L;

    /**
     * avatar is printed without quotes, unlike text and nickname, so a null avatar shows as
     * avatar=null.
     */
    @Override
    public String toString() {
        return "LiveRedPacketExt{" +
                "avatar=" + avatar +
                ", text='" + text + '\'' +
                ", nickname='" + nickname + '\'' +
                ", num=" + num +
                ", type=" + type +
                '}';
    }
}
