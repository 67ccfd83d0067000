/*
 * Holds a title, content text and reward_desc for sharing, each a public String that can also be
 * read and written through getter/setter pairs; the class is Serializable so an instance can go
 * through Java serialization.
 */
package com.obdario.promote.bean;

import java.io.Serializable;

/**
 * @desc: 认证分享bean
 */
public class CertificateShareBean implements Serializable{
    public String title;
    public String content;
    public String reward_desc;

    public String getContent() {
        return content;
    }

    public String getReward_desc() {
        return reward_desc;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReward_desc(String reward_desc) {
        this.reward_desc = reward_desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
