/*
 * Response bean carrying settings as a list of groups, each an inner list of ConfigData items; the
 * accessors pass the same list reference through.
 */
package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * @Description: 给后台控制的共用设置使用
 */
public class CommonSettingBean extends BaseBean {

    public List<List<ConfigData>> config;

    public List<List<ConfigData>> getConfig() {
        return config;
    }

    public void setConfig(List<List<ConfigData>> config) {
        this.config = config;
    }
}
