/*
 * Typed response whose data payload is an IMMessageCodeBean, adding no members of its own.
 */
package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;

public class IMCodeResult extends BaseObjectDataBean<IMMessageCodeBean> {
}
