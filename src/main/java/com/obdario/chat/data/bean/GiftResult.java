/*
 * Wraps one Gift in data; the fixed serialVersionUID keeps Java-serialized forms compatible when
 * the class changes.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.Gift;

public class GiftResult extends BaseBean {

    /**
     * The constant serialVersionUID.
     */
    public static final long serialVersionUID = 312164407108932761L;

    public Gift data;

    public GiftResult() {
    }
}
