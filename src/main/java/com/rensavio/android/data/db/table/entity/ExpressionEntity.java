/*
 * Describes one expression image: a full-size URL, a thumbnail URL, an id, a file name and local
 * path, an int type, an extra JSON string and three long time values. It extends DBEntity with a
 * Long key that may be null. The full constructor assigns all eleven arguments in order, and each
 * accessor reads or writes one public field without checks.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class ExpressionEntity extends DBEntity {
    public Long _id;
    public String imageUrl;//大图
    public String imageThumb;//缩略图
    public String expressId;//id
    /**
     * fileName and localPath are independent strings; nothing here derives one from the other or
     * from imageUrl, so callers must keep them consistent.
     */
    public String fileName;
    public String localPath;
    public int expressType;
    /**
     * Unparsed text; this class never reads or validates it.
     */
    public String extJson;
    /**
     * time, createTime and updateTime are separate longs that start at 0; no method here sets or
     * compares them, so any ordering between them is up to the caller.
     */
    public long time;
    public long createTime;
    public long updateTime;

    /**
     * The argument order puts fileName before localPath and time before createTime and updateTime,
     * while the accessors below are laid out differently, so map arguments by this signature, not
     * by accessor order.
     */
    public ExpressionEntity(Long _id, String imageUrl, String imageThumb, String expressId, String fileName, String localPath, int expressType, String extJson, long time, long createTime, long updateTime) {
        this._id = _id;
        this.imageUrl = imageUrl;
        this.imageThumb = imageThumb;
        this.expressId = expressId;
        this.fileName = fileName;
        this.localPath = localPath;
        this.expressType = expressType;
        this.extJson = extJson;
        this.time = time;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }
    public ExpressionEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public int getExpressType() {
        return expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
