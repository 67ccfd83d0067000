/*
 * Serializable grade entry pairing an icon string and a description with a list of tag strings;
 * tags is null until set, so check it before iterating.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评分信息
 */
public class CallEvaluationGradeInfoBean implements Serializable {

    public String icon;
    public String desc;
    public List<String> tags;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
