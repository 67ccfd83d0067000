package com.obdario.promote.bean;

/**
 * An inviter on the invitation leaderboard: avatar, badge picture and the description of what was earned.
 */
public class KXQInviteRakingBean {
    /**
     * There are no setters, so each value stays as the instance was filled; any getter may return
     * null.
     */
    private String avatar;
    private String img_url;
    private String desc;

    public String getAvatar() {
        return avatar;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getDesc() {
        return desc;
    }
}
