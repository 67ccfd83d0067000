/*
 * Adds nothing to BaseBean except declaring Serializable, so all its state is whatever BaseBean
 * holds.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class SetRemarkBean extends BaseBean implements Serializable {
}
