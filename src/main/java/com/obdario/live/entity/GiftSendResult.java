/*
 * Adds no members of its own; it is a BaseBean subtype.
 */
package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class GiftSendResult extends BaseBean {
}
