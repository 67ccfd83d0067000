package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;

import java.io.Serializable;

/**
 * One cell of the share / operation sheet of a profile, post or video: its label, its icon
 * (a drawable id), the action type it stands for ("report", "focus", "wechat" ...) and, for a share
 * cell, the share configuration it came from.
 */
public class KXQUserInfoOperationBean implements Serializable {
    public String name;
    public int icon;
    public String type;
    public ShareEntity shareEntity;

    public KXQUserInfoOperationBean(String name, int icon, String type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }
}
