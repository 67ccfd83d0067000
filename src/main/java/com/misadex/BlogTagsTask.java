/*
 * Holds no state; both constructors, including the one with three untyped arguments, have empty
 * bodies.
 */
package com.misadex;

public class BlogTagsTask {
    public BlogTagsTask() {
    }

    public BlogTagsTask(Object p0, Object p1, Object p2) {
    }

}
