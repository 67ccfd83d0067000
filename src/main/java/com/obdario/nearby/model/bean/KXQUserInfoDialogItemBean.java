package com.obdario.nearby.model.bean;

import java.io.Serializable;

/**
 * A server-given item of another user's profile menu (UserInfo.invite_improve): its label, its
 * icon URL and the link (tag) it opens.
 */
public class KXQUserInfoDialogItemBean implements Serializable {
    /**
     * There are only getters; values come through the public fields, and any may be null.
     */
    public String name;
    public String icon;
    public String tag;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }
}
