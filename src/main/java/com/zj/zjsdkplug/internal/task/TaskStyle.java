/*
 * Immutable copy of a Builder's values: the Builder is filled field by field and then handed to
 * the constructor, and any field left unset stays 0 or null.
 */
package com.zj.zjsdkplug.internal.task;

import java.util.HashMap;
import java.util.Map;

/** How the task badge looks: its size in dp, template, colours and the images by progress ratio. */
public class TaskStyle {
    public final int width;
    public final int height;
    public final int template;
    public final int textColor;
    public final int foregroundColor;
    public final int backgroundColor;
    public final Map<Float, String> imageUrlMap;

    public TaskStyle(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.template = builder.template;
        this.textColor = builder.textColor;
        this.foregroundColor = builder.foregroundColor;
        this.backgroundColor = builder.backgroundColor;
        // A null map becomes an empty one, so readers of imageUrlMap need no null check.
        this.imageUrlMap = builder.imageUrlMap != null ? builder.imageUrlMap : new HashMap<Float, String>();
    }

    public static class Builder {
        public int width;
        public int height;
        public int template;
        public int textColor;
        public int foregroundColor;
        public int backgroundColor;
        public Map<Float, String> imageUrlMap;
    }
}
