/*
 * Extends BaseSettingNetworkEntity with one extra value, chat_video_conf, typed as the nested
 * AfterBean.ChatVideoConf and reached through its field or its getter and setter.
 */
package com.obdario.common.entity;

import com.rensavio.android.data.db.table.entity.BaseSettingNetworkEntity;

public class ConfigSettingNetworkEntity extends BaseSettingNetworkEntity {
    public AfterBean.ChatVideoConf chat_video_conf;

    public AfterBean.ChatVideoConf getChat_video_conf() {
        return chat_video_conf;
    }

    public void setChat_video_conf(AfterBean.ChatVideoConf chat_video_conf) {
        this.chat_video_conf = chat_video_conf;
    }
}
