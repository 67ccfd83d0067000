/*
 * Wraps one BlogPermEntity under blog_publish, created eagerly so getBlog_publish returns non-null
 * unless the setter is given null.
 */
package com.obdario.dynamic.entity;

import java.io.Serializable;

public class PermEntity implements Serializable {
    public static final long serialVersionUID = -5396362518415540020L;

    public BlogPermEntity blog_publish = new BlogPermEntity();

    public BlogPermEntity getBlog_publish() {
        return blog_publish;
    }

    public void setBlog_publish(BlogPermEntity blog_publish) {
        this.blog_publish = blog_publish;
    }
}
