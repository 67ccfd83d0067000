package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;

import java.io.Serializable;

/**
 * One cell of the share / operation sheet of a profile, post or video: its label, its icon
 * (a drawable id, or an icon URL for the server's own items), the action type it stands for
 * ("report", "focus", "wechat" ...; empty for a server item, which opens its tag link) and, for a
 * share cell, the share configuration it came from.
 */
public class KXQUserInfoOperationBean implements Serializable {
    public String name;
    /**
     * Either an Integer drawable id or a String URL, depending on the constructor. Check the type
     * before use.
     */
    public Object icon;
    public String type;
    public String tag;
    public ShareEntity shareEntity;

    /**
     * A local item: a drawable icon and no tag.
     */
    public KXQUserInfoOperationBean(String name, int icon, String type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    /**
     * A server item, whose tag is the link it opens.
     */
    public KXQUserInfoOperationBean(String name, String iconUrl, String type, String tag) {
        this.name = name;
        this.icon = iconUrl;
        this.type = type;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public Object getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    /**
     * Set only for share cells; null otherwise.
     */
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }
}
