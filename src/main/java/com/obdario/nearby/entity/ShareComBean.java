/*
 * Carries the server's reply to a comment or share action on a post: the post's id and its
 * creator's id, the created object, and a flag that says whether commenting is allowed.
 */
package com.obdario.nearby.entity;

import com.obdario.me.model.bean.CommonTagBean;

import java.io.Serializable;

public class ShareComBean extends CommonTagBean implements Serializable {
    /**
     * blog_userid (string, optional): 创建者id ,
     blog_id (string, optional): 动态id ,
     obj (object, optional): 评论成功后的实体 ,
     share (string, optional): 是否可以评论 0=否 1=是
     */
    public String blog_userid;
    public String blog_id;
    /**
     * Declared as Object, so its runtime type depends on the deserializer, and callers must check
     * and cast it before reading any fields.
     */
    public Object obj;
    /**
     * Per the field notes above, "0" means no and "1" means yes; it is a string, so compare it as
     * text rather than as a number.
     */
    public String share;

    public String getBlog_userid() {
        return blog_userid;
    }

    public void setBlog_userid(String blog_userid) {
        this.blog_userid = blog_userid;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }
}
