package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TaskBlogEntity extends DBEntity{
    @Id
    public Long _id;

    public String publictime;
    public String description;
    public String soundTime;
    public String soundPath;
    public int upstate;//-1：临时未处理状态  0：发布中  1： 发布失败
    public int retrytime;
    public int picnums;
    public String netBlogId;
    public String width;
    public String height;
    public String share;
    public String video_url;
    public String video_time;
    public String taskBlogId;
    public String topicType;//0: 日志1：话题 2: 直播3:直播音频禁言

    public String getDescription() {
        return description;
    }

    public String getHeight() {
        return height;
    }

    public String getNetBlogId() {
        return netBlogId;
    }

    public int getPicnums() {
        return picnums;
    }

    public String getPublictime() {
        return publictime;
    }

    public int getRetrytime() {
        return retrytime;
    }

    public String getShare() {
        return share;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public String getSoundTime() {
        return soundTime;
    }

    public String getTaskBlogId() {
        return taskBlogId;
    }

    public String getTopicType() {
        return topicType;
    }

    public int getUpstate() {
        return upstate;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getWidth() {
        return width;
    }

    public Long get_id() {
        return _id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNetBlogId(String netBlogId) {
        this.netBlogId = netBlogId;
    }

    public void setPicnums(int picnums) {
        this.picnums = picnums;
    }

    public void setPublictime(String publictime) {
        this.publictime = publictime;
    }

    public void setRetrytime(int retrytime) {
        this.retrytime = retrytime;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public void setSoundTime(String soundTime) {
        this.soundTime = soundTime;
    }

    public void setTaskBlogId(String taskBlogId) {
        this.taskBlogId = taskBlogId;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setUpstate(int upstate) {
        this.upstate = upstate;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 60890433)
    public TaskBlogEntity(Long _id, String publictime, String description,
            String soundTime, String soundPath, int upstate, int retrytime,
            int picnums, String netBlogId, String width, String height,
            String share, String video_url, String video_time, String taskBlogId,
            String topicType) {
        this._id = _id;
        this.publictime = publictime;
        this.description = description;
        this.soundTime = soundTime;
        this.soundPath = soundPath;
        this.upstate = upstate;
        this.retrytime = retrytime;
        this.picnums = picnums;
        this.netBlogId = netBlogId;
        this.width = width;
        this.height = height;
        this.share = share;
        this.video_url = video_url;
        this.video_time = video_time;
        this.taskBlogId = taskBlogId;
        this.topicType = topicType;
    }

    @Generated(hash = 1874328101)
    public TaskBlogEntity() {
    }

}
