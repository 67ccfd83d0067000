package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 约会评价Bean.
 */
public class CallendAppraiseBean extends BaseBean {
}
