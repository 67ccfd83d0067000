/*
 * Extends BaseBean with a list of AppLogEntity rows.
 */
package com.obdario.common.entity;

import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * @Title：日志结果
 */
public class AppLogResult extends BaseBean {
    /**
     * setLogEntityList stores the given list itself, not a copy, so later changes to that list
     * show through the getter.
     */
    public List<AppLogEntity> logEntityList;

    public List<AppLogEntity> getLogEntityList() {
        return logEntityList;
    }

    public void setLogEntityList(List<AppLogEntity> data) {
        this.logEntityList = data;
    }
}
