/*
 * Holds one block of the leaderboard rule description: a title, an image, body text, a ratio line
 * and a note. Each is a nullable String with plain accessors.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * 排行榜规则描述内容实体类
 */
public class LiveRankRuleDescBean implements Serializable {

    /**
     * title : 1.VIP积分排行
     * img : https://www.baidu.com/logo.png
     * desc : 动态积分是根据VIP用户在房间里面的所有消费（抢，送，进场等等）的厘米儿。
     * ratio : (1元=100厘米儿)
     * note_desc : 每场直播结束排行榜会清零，第二天直播开播的时候方可重置。
     */

    public String title;
    /**
     * img holds an image address as text. Nothing in this class loads or checks it.
     */
    public String img;
    public String desc;
    /**
     * ratio is display text, as the sample shows, not a number that the class computes with.
     */
    public String ratio;
    public String note_desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNote_desc() {
        return note_desc;
    }

    public void setNote_desc(String note_desc) {
        this.note_desc = note_desc;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
