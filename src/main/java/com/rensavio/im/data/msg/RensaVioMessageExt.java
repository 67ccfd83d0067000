/*
 * Serializable extension data for an IM message, made of push and persist switches, a type code,
 * and a push title and content, converted to and from JSON text with the JsonParser helper.
 */
package com.rensavio.im.data.msg;

import com.misadex.JsonParser;

import java.io.Serializable;

/**
 * 云信消息中的扩展字段
 */
public class RensaVioMessageExt implements Serializable {

    public static final long serialVersionUID = 6499486353630842028L;
    /**
     * 是否推送消息
     */
    public boolean enablePush = true;
    /**
     * 消息类型
     */
    public String sipType = "0";
    /**
     * 推送消息的标题
     */
    public String pushTitle;
    /**
     * 推送消息的内容
     */
    public String pushContent;
    /**
     * 是否需要客户端处理
     */
    public boolean enablePersist = true;

    /**
     * Creates a new JsonParser on each call; no parser state is kept between calls.
     */
    public static RensaVioMessageExt fromJson(String json) {
        return new JsonParser().fromJson(json, RensaVioMessageExt.class);
    }

    public static String toJson(RensaVioMessageExt call) {
        return new JsonParser().toJson(call);
    }

}
