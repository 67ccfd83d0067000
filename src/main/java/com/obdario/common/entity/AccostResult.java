package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;
import com.obdario.live.entity.AccostInfo;

/**
 * @Title：搭讪数据
 */
public class AccostResult extends BaseObjectDataBean<AccostInfo> {
}
