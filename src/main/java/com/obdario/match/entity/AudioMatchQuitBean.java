/*
 * Empty subclass of BaseBean that adds no fields or methods.
 */
package com.obdario.match.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AudioMatchQuitBean extends BaseBean {
}
