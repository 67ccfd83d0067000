package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The answer of publishing a text-only post: the new post's id.
 */
public class PublishOnlyTextDynamicResult extends BaseBean {
    /**
     * The id is kept as text as sent and may be null.
     */
    public String blog_id;

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }
}
