/*
 * Wraps a list of DynamicPositionEntity records in the data field on top of BaseBean.
 */
package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.dynamic.entity.DynamicPositionEntity;

import java.util.List;

public class DynamicLocationResult extends BaseBean {
    public List<DynamicPositionEntity> data;
}
