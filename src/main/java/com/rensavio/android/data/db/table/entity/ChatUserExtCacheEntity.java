/*
 * Caches an int animation index for a pair of user id and from id, as a DBEntity with a Long key
 * that may be null; the constructors and accessors only copy values in and out.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class ChatUserExtCacheEntity extends DBEntity {
    public Long id;
    /**
     * Plain int, so a record made with the no-argument constructor reports 0 until it is set.
     */
    public int animationIndex;
    public String userId;
    public String fromId;
    public ChatUserExtCacheEntity(Long id, int animationIndex, String userId, String fromId) {
        this.id = id;
        this.animationIndex = animationIndex;
        this.userId = userId;
        this.fromId = fromId;
    }
    public ChatUserExtCacheEntity() {
    }

    public int getAnimationIndex() {
        return this.animationIndex;
    }

    public String getFromId() {
        return this.fromId;
    }
    public Long getId() {
        return this.id;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setAnimationIndex(int animationIndex) {
        this.animationIndex = animationIndex;
    }
    public void setFromId(String fromId) {
        this.fromId = fromId;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }


}
