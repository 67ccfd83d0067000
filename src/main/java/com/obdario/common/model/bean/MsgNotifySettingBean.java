/*
 * Same shape as CommonSettingBean: settings arrive as a list of groups, each group an inner list
 * of ConfigData entries.
 */
package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * @Description: 消息通知设置bean
 */
public class MsgNotifySettingBean extends BaseBean {

    public List<List<ConfigData>> config;

    public List<List<ConfigData>> getConfig() {
        return config;
    }

    public void setConfig(List<List<ConfigData>> config) {
        this.config = config;
    }
}
