/*
 * Plain data holder for one upload task record. Every value is a public field that can be read or
 * written directly or through its getter and setter. The full constructor fills all eleven fields
 * in one step. No method checks or converts input, so a null path or an out-of-range integer is
 * stored as given.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class TaskUpEntity extends DBEntity {
    /**
     * Copies each argument into the field of the same name with no checks. Argument order matters:
     * five adjacent ints and the width, height, filelengh strings share types, so a swapped pair
     * still compiles but lands in the wrong fields.
     */
    public TaskUpEntity(Long _id, String taskType, String localPath,
                          String netPath, int upstate, int isFirstBlog,
                          int filetype, int taskUploadCount, String width,
                          String height, String filelengh) {
        this._id=_id;
        this.taskType=taskType;
        this.localPath=localPath;
        this.netPath=netPath;
        this.upstate=upstate;
        this.isFirstBlog=isFirstBlog;
        this.filetype=filetype;
        this.taskUploadCount=taskUploadCount;
        this.width=width;
        this.height=height;
        this.filelengh=filelengh;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * A boxed Long, so it stays null on a record built by the no-argument constructor, whereas the
     * int fields start at 0.
     */
    public Long _id;
    public String taskType;
    public String localPath;
    public String netPath;
    public int upstate;
    public int isFirstBlog;
    public int filetype;
    public int taskUploadCount;
    /**
     * Width and height are stored as strings, so any arithmetic on them needs a parse first.
     */
    public String width;
    public String height;
    public String filelengh;

    /**
     * Leaves every int field at 0 and every reference field null until setters or direct field
     * writes fill them.
     */
    public TaskUpEntity() {
    }

    public String getFilelengh() {
        return filelengh;
    }

    public void setFilelengh(String filelengh) {
        this.filelengh = filelengh;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getIsFirstBlog() {
        return isFirstBlog;
    }

    public void setIsFirstBlog(int isFirstBlog) {
        this.isFirstBlog = isFirstBlog;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public int getTaskUploadCount() {
        return taskUploadCount;
    }

    public void setTaskUploadCount(int taskUploadCount) {
        this.taskUploadCount = taskUploadCount;
    }

    public int getUpstate() {
        return upstate;
    }

    public void setUpstate(int upstate) {
        this.upstate = upstate;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
