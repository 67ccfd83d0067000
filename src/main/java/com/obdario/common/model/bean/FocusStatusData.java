/*
 * Serializable pair of a user id and whether that user is followed. The field defaults to false,
 * but the only constructor always sets it from its argument.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

public class FocusStatusData implements Serializable {
    public String userId;
    public boolean isFollowed = false;

    public FocusStatusData(String userId, boolean isFollowed) {
        this.userId = userId;
        this.isFollowed = isFollowed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
