package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Adds no fields or methods to BaseBean, so it carries exactly what BaseBean defines under its own
 * type.
 */
public class SetBlogAuthBean extends BaseBean {
}
