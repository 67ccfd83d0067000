/*
 * Keeps one selected blog, a position and a flag in static fields, so every caller shares the same
 * state; INSTANCE only offers instance accessors over those statics.
 */
package com.misadex;

import com.obdario.dynamic.entity.BlogEntity;

public final class BlogHolder {
    public static final BlogHolder INSTANCE = new BlogHolder();

    public static BlogEntity blog;
    public static Integer position = -1;
    public static boolean flag;

    public final BlogEntity getBlog() {
        return blog;
    }

    public final Integer getPosition() {
        return position;
    }

    public final boolean hasPosition() {
        // A null position counts as -1, so only zero or greater reports true.
        return (position == null ? -1 : position) >= 0;
    }

    public final boolean getFlag() {
        return flag;
    }

    /**
     * Leaves blog untouched.
     */
    public final void reset() {
        position = -1;
        flag = false;
    }

    public final void setBlog(BlogEntity value) {
        blog = value;
    }

    public final void setPosition(Integer value) {
        position = value;
    }

    public final void setFlag(boolean value) {
        flag = value;
    }
}
