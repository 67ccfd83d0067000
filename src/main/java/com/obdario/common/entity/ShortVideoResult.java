package com.obdario.common.entity;

import com.obdario.chat.entity.RecommendVideoRoomBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.me.model.bean.CommonTagBean;

import java.util.List;

/**
 * Extends CommonTagBean with a list of BlogEntity items, a type string, a timestamp held as text
 * and an optional RecommendVideoRoomBean. Any of these is null until assigned.
 */
public class ShortVideoResult extends CommonTagBean {

    /**
     * May be null when unset, so callers must check it before iterating.
     */
    public List<BlogEntity> data;
    public String type;

    /**
     * Kept as a String; any numeric use needs parsing by the caller.
     */
    public String timestamp;
    public RecommendVideoRoomBean recommend_pop;

    public RecommendVideoRoomBean getRecommend_pop() {
        return recommend_pop;
    }

    public void setRecommend_pop(RecommendVideoRoomBean recommend_pop) {
        this.recommend_pop = recommend_pop;
    }

    public List<BlogEntity> getData() {
        return data;
    }

    public void setData(List<BlogEntity> data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
