/*
 * Holds a single data string as a public field, with no accessors.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 礼物编码，解码实体类
 */
public class GiftEncryptResult extends BaseBean implements Serializable {
    public String data;
}
